#!/usr/bin/env bash
# Unpacks the AARs' classes into target/classes and links all resources with aapt.
set -euo pipefail
T=target; mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools $T/aar-x
RES=(); PKGS=()
for a in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$a" .aar); mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
extra=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  ${extra:+--extra-packages $extra} -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.discovery.velgo
P
