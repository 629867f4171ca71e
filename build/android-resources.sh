#!/usr/bin/env bash
# Puts the AARs that Maven copied to $1 on the class path ($2) and links their resources with the
# app's own through Debian's aapt: R sources go to $3, the resource apk Robolectric reads to $4.
set -euo pipefail
aars=$1 classes=$2 rdir=$3 apk=$4
cd "$(dirname "$0")/.."
work=$(dirname "$apk")/aar-unpacked
rm -rf "$work" "$rdir"
mkdir -p "$work" "$classes" "$rdir"
res=(-S src/main/res)
packages=()
for aar in "$aars"/*.aar; do
    dir=$work/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes" -x 'META-INF/MANIFEST.MF'; fi
    done
    if [ -d "$dir/res" ]; then
        # aapt 1 does not read the <id name="x"/> form that aapt2 writes.
        find "$dir/res" -path '*/values*' -name '*.xml' \
            -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$rdir" -F "$apk"
