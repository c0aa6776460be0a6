#!/usr/bin/env bash
# Runs aapt over the app resources + every unpacked aar's res/, generating R.java for
# the app package and (via --extra-packages) for every aar package, plus a resource .ap_
# and Robolectric's com/android/tools/test_config.properties.
# Usage: aapt.sh <project.basedir> <project.build.directory>
set -euo pipefail

BASEDIR="$(cd "$1" && pwd)"
TARGET="$2"
AARS="$TARGET/aars"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
R_OUT="$TARGET/generated-sources/r"
APK="$TARGET/resources.ap_"
CFG_DIR="$TARGET/generated-test-resources/robolectric/com/android/tools"
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
ASSETS="$BASEDIR/src/main/assets"

mkdir -p "$R_OUT" "$CFG_DIR"

args=(package -f -m --auto-add-overlay
      -M "$MANIFEST"
      -S "$BASEDIR/src/main/res")
pkgs=()
# glob is sorted; app res comes first so it wins over library res
for d in "$AARS"/*/; do
  d="${d%/}"
  if [ -d "$d/res" ]; then
    args+=(-S "$d/res")
    pkg="$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')"
    if [ -z "$pkg" ]; then
      echo "aapt.sh: no package attribute in $d/AndroidManifest.xml" >&2
      exit 1
    fi
    pkgs+=("$pkg")
  fi
done

args+=(-A "$ASSETS" -I "$FRAMEWORK_RES" -J "$R_OUT" -F "$APK")
if [ ${#pkgs[@]} -gt 0 ]; then
  args+=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
fi

echo "aapt ${args[*]}"
aapt "${args[@]}"

cat > "$CFG_DIR/test_config.properties" <<CFG
android_resource_apk=$APK
android_merged_manifest=$MANIFEST
android_custom_package=com.caltavel.co
CFG
