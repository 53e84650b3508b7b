#!/usr/bin/env python3
"""Writes the R classes from aapt's merged symbol table (R.txt): the app's packages get the resources
defined in src/main/res, each AAR's package gets the resources its own R.txt lists."""
import os, re, sys, glob

target, res, out, app_packages = sys.argv[1], sys.argv[2], sys.argv[3], sys.argv[4].split()

table = {}  # (type, name) -> (java type, value)
for line in open(os.path.join(target, "R.txt")):
    jtype, rtype, name, value = line.rstrip("\n").split(" ", 3)
    table[(rtype, name)] = (jtype, value)

def app_names():
    names = set()
    for d in os.listdir(res):
        rtype = d.split("-")[0]
        for f in glob.glob(os.path.join(res, d, "*")):
            text = open(f, errors="replace").read() if f.endswith(".xml") else ""
            names.update(("id", i) for i in re.findall(r"@\+id/(\w+)", text))
            if rtype != "values":
                names.add((rtype, os.path.basename(f).split(".")[0]))
                continue
            for tag, name in re.findall(r"<([\w-]+)\s[^>]*?name=\"([\w.]+)\"", text):
                name = name.replace(".", "_")
                kind = {"string-array": "array", "integer-array": "array", "declare-styleable": "styleable",
                        "item": re.search(r'<item\s[^>]*?name="%s"[^>]*?type="(\w+)"' % re.escape(name), text)}.get(tag, tag)
                if tag == "item":
                    kind = kind.group(1) if kind else None
                if kind:
                    names.add((kind, name))
            for styleable, body in re.findall(r'<declare-styleable\s+name="(\w+)"\s*>(.*?)</declare-styleable>', text, re.S):
                for attr in re.findall(r'<attr\s+name="([\w:]+)"', body):
                    names.add(("styleable", styleable + "_" + attr.replace(":", "_")))
                    if ":" not in attr:
                        names.add(("attr", attr))
    return names

def write(package, keys):
    types = {}
    for rtype, name in sorted(keys):
        if (rtype, name) in table:
            types.setdefault(rtype, []).append(name)
    lines = ["package %s;" % package, "", "public final class R {"]
    for rtype in sorted(types):
        lines.append("    public static final class %s {" % rtype)
        for name in types[rtype]:
            jtype, value = table[(rtype, name)]
            lines.append("        public static %s %s = %s;" % ("final int[]" if jtype == "int[]" else "final int", name, value))
        lines.append("    }")
    lines.append("}")
    path = os.path.join(out, *package.split("."))
    os.makedirs(path, exist_ok=True)
    open(os.path.join(path, "R.java"), "w").write("\n".join(lines) + "\n")

own = app_names()
for package in app_packages:
    write(package, own)
for manifest in glob.glob(os.path.join(target, "aars", "*", "AndroidManifest.xml")):
    symbols = os.path.join(os.path.dirname(manifest), "R.txt")
    package = re.search(r'package="([\w.]+)"', open(manifest).read()).group(1)
    if os.path.exists(symbols) and package not in app_packages:
        write(package, {tuple(l.split(" ", 3)[1:3]) for l in open(symbols) if l.strip()})
