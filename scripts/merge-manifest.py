#!/usr/bin/env python3
"""Merges the libraries' manifests into the app's, as Android's build does: writes
target/AndroidManifest.xml with the app's manifest plus every AAR's permissions and <application>
children (${applicationId} replaced), skipping components the app already declares."""
import glob, os, xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
ET.register_namespace('android', A[1:-1])
ET.register_namespace('tools', 'http://schemas.android.com/tools')
os.chdir(os.path.join(os.path.dirname(__file__), '..'))
app = ET.parse('src/main/AndroidManifest.xml')
root = app.getroot()
package = root.get('package')
application = root.find('application')


def full(name, pkg):
    return pkg + name if name.startswith('.') else name


perms = {p.get(A + 'name') for p in root.findall('uses-permission')}
names = {full(c.get(A + 'name'), package): c for c in application}
for path in sorted(glob.glob('target/aars/**/AndroidManifest.xml', recursive=True)):
    text = open(path, encoding='utf-8').read().replace('${applicationId}', package)
    lib = ET.fromstring(text)
    for p in lib.findall('uses-permission'):
        if p.get(A + 'name') not in perms:
            perms.add(p.get(A + 'name'))
            root.insert(list(root).index(application), p)
    lib_app = lib.find('application')
    for c in (lib_app if lib_app is not None else []):
        name = full(c.get(A + 'name', ''), lib.get('package'))
        if c.tag not in ('activity', 'service', 'receiver', 'provider', 'meta-data'):
            continue
        if name in names:
            # the same component declared again (tools:node="merge"): its children join the first
            names[name].extend(list(c))
        else:
            names[name] = c
            c.set(A + 'name', name)
            application.append(c)
os.makedirs('target', exist_ok=True)
app.write('target/AndroidManifest.xml', encoding='utf-8', xml_declaration=True)
