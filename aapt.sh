#!/bin/sh
# Run by Maven (generate-sources) after copy-dependencies has put every AAR in target/aar:
# unpacks each AAR, puts its classes into target/classes (so on the compile and test class paths),
# links all res/ folders with Debian's aapt against framework-res.apk (API 29) into target/app.ap_
# plus R.java for the app and each library package (target/r), and tells Robolectric where they are.
set -e
T=target; S=""; P=""
for aar in $T/aar/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"; rm "$aar" # so a later version bump leaves no stale AAR
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi; done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    # aapt2-only syntax -> aapt: <id name=../>, a format on a framework attr, forward @id/ references
    find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e 's/"@id\//"@+id\//g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
mkdir -p $T/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${P#:}" -J $T/r -F $T/app.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.lanbefen.moneypay
EOP
