#!/usr/bin/env python3
"""Writes the flat dependency list of pom.xml (between the DEPS markers) from a few roots.

Maven can't resolve the AndroidX graph as published (exact pins between siblings conflict, and
Kotlin-multiplatform POMs name AAR-only artifacts without a type), so this walks the POMs and the
Gradle module files itself: every artifact once, at the highest version asked for, with its real type.
Missing POMs are fetched into ~/.m2 with `mvn dependency:get`. Run it after changing ROOTS:
    python3 tools/deps.py
"""
import json
import os
import re
import subprocess
import sys
import xml.etree.ElementTree as ET

M2 = os.path.expanduser("~/.m2/repository")
# (group, artifact, version, scope): scope "compile" is main code, "test" the tests.
ROOTS = [
    ("org.jetbrains.kotlin", "kotlin-stdlib", "2.2.21", "compile"),
    ("org.jetbrains.kotlinx", "kotlinx-coroutines-android", "1.10.2", "compile"),
    ("androidx.compose.runtime", "runtime-android", "1.9.4", "compile"),
    ("androidx.compose.ui", "ui-android", "1.9.4", "compile"),
    ("androidx.compose.foundation", "foundation-android", "1.9.4", "compile"),
    ("androidx.compose.material3", "material3-android", "1.4.0", "compile"),
    ("androidx.compose.material", "material-icons-core-android", "1.7.8", "compile"),
    ("androidx.activity", "activity-compose", "1.11.0", "compile"),
    ("androidx.lifecycle", "lifecycle-viewmodel-compose-android", "2.9.4", "compile"),
    ("androidx.lifecycle", "lifecycle-runtime-compose-android", "2.9.4", "compile"),
    ("androidx.navigation", "navigation-compose-android", "2.9.4", "compile"),
    ("androidx.hilt", "hilt-navigation-compose", "1.3.0", "compile"),
    ("androidx.work", "work-runtime", "2.10.3", "compile"),
    ("androidx.core", "core-ktx", "1.17.0", "compile"),
    ("com.google.dagger", "hilt-android", "2.57.2", "compile"),
    ("junit", "junit", "4.13.2", "test"),
    ("org.robolectric", "robolectric", "4.18.1", "test"),
    ("androidx.test", "core", "1.7.0", "test"),
    ("androidx.compose.ui", "ui-test-junit4-android", "1.9.3", "test"),
    ("androidx.compose.ui", "ui-test-manifest", "1.9.3", "test"),
]
# Provided by android-all, or pinned by the build itself.
SKIP = {("org.robolectric", "android-all"), ("org.robolectric", "android-all-instrumented"),
        ("org.robolectric", "nativeruntime-dist-compat"), ("com.google.android", "android")}
NS = "{http://maven.apache.org/POM/4.0.0}"


def path(g, a, v, ext):
    return os.path.join(M2, g.replace(".", "/"), a, v, f"{a}-{v}.{ext}")


def fetch(g, a, v, ext):
    p = path(g, a, v, ext)
    if not os.path.exists(p) and os.environ.get("DEPS_REPO_URL"):
        import urllib.request
        try:
            data = urllib.request.urlopen(f"{os.environ['DEPS_REPO_URL']}/{os.path.relpath(p, M2)}").read()
            os.makedirs(os.path.dirname(p), exist_ok=True)
            with open(p, "wb") as f:
                f.write(data)
        except Exception:
            return None
    elif not os.path.exists(p):
        subprocess.run(["mvn", "-q", "dependency:get", f"-Dartifact={g}:{a}:{v}:{ext}",
                        "-Dtransitive=false"], capture_output=True)
    return p if os.path.exists(p) else None


def vkey(v):
    return [(0, int(x)) if x.isdigit() else (-1, x) for x in re.split(r"[.\-]", v)]


class Pom:
    def __init__(self, g, a, v):
        p = fetch(g, a, v, "pom")
        if not p:
            raise LookupError(f"{g}:{a}:{v}")
        root = ET.parse(p).getroot()
        self.props, self.managed = {"project.version": v, "version": v}, {}
        parent = root.find(NS + "parent")
        if parent is not None:
            pp = Pom(parent.findtext(NS + "groupId"), parent.findtext(NS + "artifactId"),
                     parent.findtext(NS + "version"))
            self.props.update(pp.props)
            self.managed.update(pp.managed)
            self.props.update({"project.version": v, "version": v})
        for e in root.find(NS + "properties") or []:
            self.props[e.tag.replace(NS, "")] = (e.text or "").strip()
        self.packaging = root.findtext(NS + "packaging") or "jar"
        for d in root.findall(f"{NS}dependencyManagement/{NS}dependencies/{NS}dependency"):
            dg, da = self.sub(d.findtext(NS + "groupId")), self.sub(d.findtext(NS + "artifactId"))
            if d.findtext(NS + "scope") == "import":
                bom = Pom(dg, da, self.sub(d.findtext(NS + "version")))
                for k, val in bom.managed.items():
                    self.managed.setdefault(k, val)
            else:
                self.managed[(dg, da)] = self.sub(d.findtext(NS + "version") or "")
        self.deps = []
        for d in root.findall(f"{NS}dependencies/{NS}dependency"):
            scope = d.findtext(NS + "scope") or "compile"
            if scope not in ("compile", "runtime") or (d.findtext(NS + "optional") or "") == "true":
                continue
            dg, da = self.sub(d.findtext(NS + "groupId")), self.sub(d.findtext(NS + "artifactId"))
            dv = self.sub(d.findtext(NS + "version") or self.managed.get((dg, da), ""))
            self.deps.append((dg, da, dv.strip("[]").split(",")[0], d.findtext(NS + "type")))

    def sub(self, s):
        return re.sub(r"\$\{([^}]+)\}", lambda m: self.props.get(m.group(1), m.group(0)), s or "")


def redirect(g, a, v):
    """The Android or JVM variant of a Kotlin-multiplatform root artifact, from its module file."""
    m = fetch(g, a, v, "module")
    if not m:
        return g, a, v
    with open(m) as f:
        mod = json.load(f)
    found = {}
    for var in mod.get("variants", []):
        at, plat = var.get("available-at"), var.get("attributes", {}).get("org.jetbrains.kotlin.platform.type")
        if at:
            found.setdefault(plat, (at["group"], at["module"], at["version"]))
    return found.get("androidJvm") or found.get("jvm") or (g, a, v)


# Groups released in lockstep: every artifact of one takes the group's highest version where served.
LOCKSTEP = ("androidx.compose.", "androidx.lifecycle", "androidx.navigation", "androidx.savedstate",
            "androidx.activity", "androidx.work", "androidx.room", "androidx.sqlite", "org.jetbrains.kotlin",
            "org.jetbrains.kotlinx:kotlinx-coroutines", "org.robolectric")


def lockstep(g, a):
    return next((k for k in LOCKSTEP if (g + ":" + a).startswith(k)), None)


def walk(force=None):
    force = force or {}
    chosen = {}  # (g, a) -> [version, type, scope]
    queue = [(g, a, v, s) for g, a, v, s in ROOTS]
    missing = []
    while queue:
        g, a, v, scope = queue.pop(0)
        if (g, a) in SKIP or not v:
            continue
        key = lockstep(g, a)
        if key in force and fetch(g, a, force[key], "pom"):
            v = force[key]
        g, a, v = redirect(g, a, v)
        cur = chosen.get((g, a))
        if cur and vkey(cur[0]) >= vkey(v) and (cur[2] == "compile" or scope == "test"):
            continue
        try:
            pom = Pom(g, a, v)
        except LookupError:
            missing.append((g, a, v))  # a version not served: fine where another version is chosen
            continue
        kind = "aar" if pom.packaging == "aar" else "jar"
        if kind == "jar" and not fetch(g, a, v, "jar") and fetch(g, a, v, "aar"):
            kind = "aar"
        if pom.packaging == "pom" and not fetch(g, a, v, "jar"):
            kind = "pom"
        if cur and vkey(cur[0]) > vkey(v):
            v = cur[0]
        chosen[(g, a)] = [v, kind, "compile" if (cur and cur[2] == "compile") else scope]
        for dg, da, dv, _ in pom.deps:
            queue.append((dg, da, dv, scope))
    for g, a, v in missing:
        if not any((g, a + sfx) in chosen for sfx in ("", "-android", "-jvm")):
            print(f"not served and no other version chosen: {g}:{a}:{v}", file=sys.stderr)
    for g, a in list(chosen):  # a multiplatform root beside its Android or JVM variant
        if (g, a + "-android") in chosen or (g, a + "-jvm") in chosen:
            del chosen[(g, a)]
    return chosen


def main():
    top = {}
    for (g, a), (v, _, _) in walk().items():
        key = lockstep(g, a)
        if key and (key not in top or vkey(v) > vkey(top[key])):
            top[key] = v
    chosen = walk(top)
    out = []
    for (g, a), (v, kind, scope) in sorted(chosen.items()):
        if kind == "pom":
            continue
        extra = "" if kind == "jar" else f"<type>{kind}</type>"
        sc = "" if scope == "compile" else f"<scope>{scope}</scope>"
        out.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                   f"{extra}{sc}<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
                   f"</exclusion></exclusions></dependency>")
    pom_path = os.path.join(os.path.dirname(__file__), "..", "pom.xml")
    with open(pom_path) as f:
        text = f.read()
    text = re.sub(r"(<!-- DEPS -->\n).*?(\s*<!-- /DEPS -->)", lambda m: m.group(1) + "\n".join(out) + "\n" + m.group(2).lstrip("\n"),
                  text, flags=re.S)
    with open(pom_path, "w") as f:
        f.write(text)
    print(f"{len(out)} dependencies written", file=sys.stderr)


if __name__ == "__main__":
    main()
