#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, links the app's and the libraries' resources with aapt2
# (Debian's aapt package), generates R, and writes Robolectric's test_config.properties.
# Usage: resources.sh <project root> <target dir>
set -euo pipefail
root=$1
target=$2
aapt2=/usr/lib/android-sdk/build-tools/debian/aapt2
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/res-work
gen=$target/generated-sources/r
apk=$target/resources/resources.ap_

rm -rf "$target/src-main" "$work" "$gen"
mkdir -p "$work/flat" "$work/aar" "$gen" "$target/classes" "$target/test-classes" "$target/tmp" "$(dirname "$apk")"

# Each AAR: classes into target/classes (test-only ones into target/test-classes), res compiled.
packages=()
for aar in "$target"/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/aar/$name
  unzip -qo "$aar" -d "$dir"
  dest=$target/test-classes
  [ -f "$target/aars/main/$name.aar" ] && dest=$target/classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  if [ "$dest" = "$target/classes" ] && [ -d "$dir/res" ]; then
    "$aapt2" compile --dir "$dir/res" -o "$work/flat/$name.zip"
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  fi
done

# The app's view ids keep the numbers of its id table, R$id.java.
pins=$work/pins/values
mkdir -p "$pins"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  sed -n 's/.*public static final int \([A-Za-z0-9_]*\) = \([0-9]*\);.*/\1 \2/p' \
    "$root/src/main/java/com/valneto/sgbingo/R\$id.java" |
    while read -r n v; do printf '  <public type="id" name="%s" id="0x%x"/>\n' "$n" "$v"; done
  echo '</resources>'
} > "$pins/public_ids.xml"

"$aapt2" compile --dir "$work/pins" -o "$work/flat/zz-pins.zip"
"$aapt2" compile --dir "$root/src/main/res" -o "$work/flat/zz-app.zip"

overlays=()
for f in "$work"/flat/*.zip; do overlays+=(-R "$f"); done
extra=$(IFS=:; echo "${packages[*]}")
"$aapt2" link -o "$apk" -I "$framework" --manifest "$root/src/main/AndroidManifest.xml" \
  -A "$root/src/main/assets" --java "$gen" --extra-packages "$extra" --auto-add-overlay "${overlays[@]}"

conf=$target/test-classes/com/android/tools
mkdir -p "$conf"
cat > "$conf/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$apk
android_custom_package=com.valneto.sgbingo
android_merged_assets=$root/src/main/assets
EOF
