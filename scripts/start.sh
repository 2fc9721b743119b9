#!/bin/sh
# Starts the app: the stand-in backend from stubs/ on localhost (port $PORT, default 8080), then the
# launcher activity under Robolectric (RunApp), which prints the screen and writes start.png.
# Extra arguments go to the app's JVM, e.g. -Drun.seconds=5 or -Drun.screenshot=login.png.
set -e
cd "$(dirname "$0")/.."
PORT=${PORT:-8080}
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/cp.txt
CP=target/test-classes:target/classes:$(cat target/cp.txt)
java -Dstandin.port="$PORT" -cp "$CP" standin.StandInBackend &
BACKEND=$!
trap 'kill $BACKEND 2>/dev/null' EXIT
sleep 2
java -Drobolectric.usePreinstrumentedJars=false -Dapp.baseUrl="http://localhost:$PORT/" \
  -Drun.screenshot=start.png "$@" -cp "$CP" com.lanbefen.moneypay.RunApp
