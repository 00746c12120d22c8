#!/usr/bin/env bash
set -euo pipefail   # args: MODULE_DIR FRAMEWORK_RES_APK
M=$(cd "$1" && pwd); FW=$2
T=$M/target; X=$T/aar-x; GEN=$T/generated-sources/r; CLS=$T/classes; OUT=$T/android
rm -rf "$X" "$GEN" "$OUT"; mkdir -p "$X" "$GEN" "$CLS" "$OUT" "$T/test-classes/com/android/tools"
RES_ARGS=(); PKGS=(); shopt -s nullglob
IFS=: read -r -a AARS < "$T/aars.txt" || true   # no trailing newline -> read returns 1
IFS=: read -r -a TEST_AARS < "$T/aars-test.txt" || true
for aar in "${AARS[@]}"; do
  d=$X/$(basename "$aar" .aar); mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$CLS"
  for j in "$d"/libs/*.jar; do unzip -q -o "$j" -d "$CLS"; done
  if [[ "$aar" != */com/android/support/* ]] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    RES_ARGS+=(-S "$d/res")
  fi
  [ -s "$d/R.txt" ] && PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for aar in "${TEST_AARS[@]}"; do   # test-only AARs: classes only
  [[ ":$(cat "$T/aars.txt"):" == *":$aar:"* ]] || { unzip -q -o -j "$aar" classes.jar -d "$X/_test" && unzip -q -o "$X/_test/classes.jar" -d "$T/test-classes"; }
done
[ -f "$M/src/main/AndroidManifest.xml" ] || exit 0   # a plain jar module (stubs): library classes only
mkdir -p "$X/_ids/res/values"   # pre-declare every @+id (aapt v1 forward refs)
{ echo '<resources>'; grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$M/src/main/res" "$X"/*/res 2>/dev/null | sed 's#@+id/##' | sort -u \
    | sed 's#.*#  <item type="id" name="&"/>#'; echo '</resources>'; } > "$X/_ids/res/values/ids.xml"
RES_ARGS+=(-S "$X/_ids/res")
EXTRA=(); [ ${#PKGS[@]} -gt 0 ] && EXTRA=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")")
ASSETS=(); [ -d "$M/src/main/assets" ] && ASSETS=(-A "$M/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$M/src/main/AndroidManifest.xml" -S "$M/src/main/res" "${RES_ARGS[@]}" \
  "${ASSETS[@]}" -I "$FW" -J "$GEN" "${EXTRA[@]}" -F "$OUT/resources.ap_" > "$OUT/aapt.log" 2>&1 || { cat "$OUT/aapt.log" >&2; exit 1; }
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$OUT/resources.ap_" "$M/src/main/AndroidManifest.xml" \
  > "$T/test-classes/com/android/tools/test_config.properties"
