#!/usr/bin/env python3
"""Rewrite an AAR's res/ (written for aapt2) into a form Debian's aapt1 (API 29 framework) accepts.
usage: normalize-res.py <in-res-dir> <out-res-dir> [max-api]
 - drops resource dirs qualified for an API level above max-api (default 29)
 - <id name="x"/> -> <item type="id" name="x"/>; "@id/x" -> "@+id/x" outside values
 - <dimen>30%</dimen> -> <item type="dimen" format="fraction">
 - format= dropped from <attr name="android:..."> (re-declaring a framework attr)
 - <macro name="m">v</macro>: removed, and @macro/m references replaced by v
 - duplicate <attr> inside one <declare-styleable> removed
 - <overlayable>, <staging-public-group>, <public-group>, <public> removed"""
import os, re, sys, shutil
src, dst = sys.argv[1], sys.argv[2]
maxapi = int(sys.argv[3]) if len(sys.argv) > 3 else 29
files = {}
for d in sorted(os.listdir(src)):
    m = re.search(r'-v(\d+)(?:$|-)', d)
    if m and int(m.group(1)) > maxapi: continue
    for f in os.listdir(os.path.join(src, d)):
        files[(d, f)] = open(os.path.join(src, d, f), 'rb').read()
fwattrs = set(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'framework-attrs-29.txt')).read().split())
NEWATTR = re.compile(rb'android:([A-Za-z0-9_]+)')
def missing(n): return n.decode() not in fwattrs
macros = {}
for (d, f), b in files.items():
    if d.startswith('values') and f.endswith('.xml'):
        for m in re.finditer(rb'<macro name="([^"]+)">(.*?)</macro>', b, re.S):
            macros[m.group(1)] = m.group(2).strip()
def fix(d, f, b):
    if not f.endswith('.xml'): return b
    if macros:
        b = re.sub(rb'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), b)
    if not d.startswith('values'):
        b = re.sub(rb'"@id/', b'"@+id/', b)  # aapt1 wants ids declared before use
        # XML attributes of the framework newer than API 29: drop
        b = re.sub(rb'\s+android:([A-Za-z0-9_]+)="[^"]*"', lambda m: b'' if missing(m.group(1)) else m.group(0), b)
    else:
        # framework attrs newer than API 29: styleable child -> local attr android_X (same R field name), style item -> dropped
        b = re.sub(rb'<attr name="android:([A-Za-z0-9_]+)"\s*(?:format="[^"]*"\s*)?/>', lambda m: (b'<attr name="android_' + m.group(1) + b'" format="float|integer|boolean|reference|string|color|dimension|fraction"/>') if missing(m.group(1)) else m.group(0), b)
        b = re.sub(rb'<item name="android:([A-Za-z0-9_]+)"[^>]*>.*?</item>\s*', lambda m: b'' if missing(m.group(1)) else m.group(0), b, flags=re.S)
    if d.startswith('values'):
        b = re.sub(rb'<!--.*?-->', b'', b, flags=re.S)  # the dedupe below would bring commented-out attrs back
        b = re.sub(rb'(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:)', rb'\1\2', b)
        b = re.sub(rb'(<attr\b[^>]*?name="android:[^"]+")\s+format="[^"]*"', rb'\1', b)
        b = re.sub(rb'<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>', rb'<item name="\1" type="dimen" format="fraction">\2</item>', b)
        b = re.sub(rb'<macro name="[^"]+">.*?</macro>\s*', b'', b, flags=re.S)
        b = re.sub(rb'<id name="([^"]+)"\s*/>', rb'<item type="id" name="\1"/>', b)
        b = re.sub(rb'<id name="([^"]+)"\s*>[^<]*</id>', rb'<item type="id" name="\1"/>', b)
        b = re.sub(rb'<(overlayable|staging-public-group|public-group)\b.*?</\1>\s*', b'', b, flags=re.S)
        b = re.sub(rb'<public [^>]*/>\s*', b'', b)
        def dedupe(m):
            seen = set(); out = []
            for a in re.finditer(rb'<attr\b[^>]*?(?:/>|>.*?</attr>)', m.group(2), re.S):
                n = re.search(rb'name="([^"]+)"', a.group(0)).group(1)
                if n in seen: continue
                seen.add(n); out.append(a.group(0))
            return m.group(1) + b'\n'.join(out) + m.group(3)
        b = re.sub(rb'(<declare-styleable\b[^>]*(?<!/)>)(.*?)(</declare-styleable>)', dedupe, b, flags=re.S)
    return b
for (d, f), b in files.items():
    os.makedirs(os.path.join(dst, d), exist_ok=True)
    open(os.path.join(dst, d, f), 'wb').write(fix(d, f, b))
