#!/bin/bash
# Compiles the app's res and the exploded AAR res with Debian's aapt into target/resources.ap_ (manifest, res,
# assets), and writes R.java for the app's package, the other packages the code imports R from, and every
# library package that has resources.
# usage: aapt.sh <src/main> <target> <framework-res.apk>
set -euo pipefail
main=$1; build=$2; fw=$3; tools=$(dirname "$0")
gen=$build/generated-sources/r; rm -rf "$gen" "$build/aar-res"; mkdir -p "$gen"
# aapt1 knows no navigation resource type: graphs are compiled as xml resources and R gets a
# navigation class with their ids (the navigation library reads a graph with getXml either way)
res=$build/app-res; rm -rf "$res"; cp -r "$main/res" "$res"
if [ -d "$res/navigation" ]; then
  mkdir -p "$res/xml"
  for f in "$res"/navigation/*; do sed 's|"@id/|"@+id/|g' "$f" > "$res/xml/$(basename "$f")"; done
  rm -r "$res/navigation"
  grep -rl '@navigation/' "$res" | xargs -r sed -i 's|@navigation/|@xml/|g'
fi
navs=$(ls "$main/res/navigation" 2>/dev/null | sed 's/\.xml$//' | paste -sd' ' -)
args=(-S "$res"); pkgs=(com.dorsalin.sdk com.selviren.mobile com.garmeza.sbconnect com.lanvetro.app)
for d in "$build"/aar/*/; do
  n=$(basename "$d")
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    python3 "$tools/normalize-res.py" "$d/res" "$build/aar-res/$n/res"
    args+=(-S "$build/aar-res/$n/res"); [ -n "$pkg" ] && pkgs+=("$pkg")
  elif [ -s "$d/R.txt" ] && [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
done
# assets: src/main/assets, and app-config.dat encrypted from src/main/config/app-config.json with the key string
# LanvetroApp decrypts it with (AES/CBC/PKCS5, key and IV its first 16 bytes)
rm -rf "$build/assets"; mkdir -p "$build/assets"
[ -d "$main/assets" ] && cp -r "$main/assets/." "$build/assets/"
if [ -f "$main/config/app-config.json" ]; then
  key=$(grep -o '"[^"]*"\.toByteArray' "$main/java/com/lanvetro/app/LanvetroApp.kt" | head -1 | cut -c2-17 | head -c 16 | od -An -tx1 | tr -d ' \n')
  openssl enc -aes-128-cbc -K "$key" -iv "$key" -in "$main/config/app-config.json" -out "$build/assets/app-config.dat"
fi
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$main/AndroidManifest.xml" "${args[@]}" -A "$build/assets" -I "$fw" \
  -J "$gen" -F "$build/resources.ap_" --extra-packages "$extra"
[ -n "$navs" ] && find "$gen" -name R.java | xargs python3 -c '
import re, sys
navs = set(sys.argv[1].split())
for f in sys.argv[2:]:
    s = open(f).read()
    m = re.search(r"public static final class xml \{(.*?)\n    \}", s, re.S)
    if not m: continue
    lines = [l for l in m.group(1).splitlines() if re.search(r"int (\w+)=", l) and re.search(r"int (\w+)=", l).group(1) in navs]
    s = s.replace("public static final class xml {", "public static final class navigation {\n" + "\n".join(lines) + "\n    }\n    public static final class xml {", 1)
    open(f, "w").write(s)
' "$navs"
exit 0
