#!/usr/bin/env python3
"""Compile; add every file with an error to excluded.txt (with its first error); repeat until it compiles.
Run from the project root after deleting lines of excluded.txt: python3 tools/exclude_loop.py"""
import re, subprocess, sys, os
os.chdir(sys.argv[1] if len(sys.argv) > 1 else ".")
KT = re.compile(r"^\[ERROR\] file://(?:/[^ ]*?)?/target/src/(\S+?\.(?:kt|java)):\d+:\d+ (.*)$")
JV = re.compile(r"^\[ERROR\] (?:/[^ ]*?)?/target/src/(\S+?\.(?:kt|java)):\[\d+,\d+\] (.*)$")
def real(rel):
    for root in ("src/main/java", "stubs"):
        if os.path.exists(os.path.join(root, rel)):
            return os.path.join(root, rel)
    return None
for it in range(40):
    r = subprocess.run(["mvn", "-B", "-o", "compile"], capture_output=True, text=True)
    out = r.stdout + r.stderr
    bad = {}
    for line in out.splitlines():
        m = KT.match(line) or JV.match(line)
        if m:
            p = real(m.group(1))
            if p and p not in bad:
                bad[p] = m.group(2).strip()[:150]
    if r.returncode == 0:
        print("compiles after", it, "rounds"); break
    if not bad:  # a code-generation crash names only the class
        m = re.search(r"Exception while generating code for:.*?type:([a-z][\w.]*\.[A-Z]\w*)", out, re.S)
        if m:
            pkg, cls = m.group(1).rsplit(".", 1)
            d = os.path.join("src/main/java", pkg.replace(".", "/"))
            for f in sorted(os.listdir(d)) if os.path.isdir(d) else []:
                if re.search(r"\b(class|object) " + cls + r"\b", open(os.path.join(d, f)).read()):
                    bad[os.path.join(d, f)] = "kotlinc code generation fails for " + cls; break
    if not bad:
        print(out[-3000:]); sys.exit(1)
    with open("excluded.txt", "a") as f:
        for p, why in sorted(bad.items()):
            f.write(f"{p}  # {why}\n")
    print(f"round {it}: {len(bad)} files excluded", flush=True)
