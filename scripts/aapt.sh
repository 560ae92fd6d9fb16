#!/usr/bin/env bash
# Unpacks every AAR that dependency:copy put in target/aars, puts its classes (classes.jar and libs/*.jar) into target/classes, which is on the
# compile and test class paths (Maven puts no AAR on a class path). Then compiles src/main/res with every unpacked AAR's res/ through Debian's aapt: writes R.java for the
# app and for each library package that has resources, the resource APK, and the Robolectric
# test_config.properties that points at the APK and the manifest (binary resources mode).
set -euo pipefail
framework=$1
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
gen=$target/generated-sources/r
cfg=$target/generated-test-resources/config/com/android/tools
mkdir -p "$gen" "$cfg"
mkdir -p "$target/classes"
for aar in "$target"/aars/*.aar; do
  dir="${aar%.aar}"
  [ -d "$dir" ] || { mkdir -p "$dir" && (cd "$dir" && jar xf "$aar"); }
done
for jar in "$target"/aars/*/classes.jar "$target"/aars/*/libs/*.jar; do
  [ -f "$jar" ] || continue
  stamp="$target/aars/.$(echo "$jar" | md5sum | cut -c1-12)"
  [ -f "$stamp" ] && continue
  (cd "$target/classes" && jar xf "$jar" && rm -rf META-INF) && touch "$stamp"
done
res=(-S "$base/src/main/res")
pkgs=()
for aar in "$target"/aars/*/; do
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res+=(-S "$aar/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I "$framework" -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_" >/dev/null 2>"$target/aapt.log" \
  || { cat "$target/aapt.log" >&2; exit 1; }
# The app's own Manifest class is committed: keep the generated one out of the build.
rm -f "$gen/com/mivotix/mengyangche/Manifest.java"
cat > "$cfg/test_config.properties" <<CFG
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.mivotix.mengyangche
CFG
