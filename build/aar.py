#!/usr/bin/env python3
"""Build step that Maven cannot do alone (run by exec-maven-plugin in generate-sources).

Unpacks each AAR that copy-dependencies put in target/aars: its classes go to target/classes, so
they sit on both class paths; its resources are mended where Debian's aapt 1 rejects them. Then
aapt links the app's resources with the libraries' into target/resources.ap_ (what Robolectric
loads) and writes R.java, and each library gets an R whose classes extend the app's.
"""
import glob
import os
import re
import shutil
import subprocess
import zipfile

APP = "com.pritevik.bloodsugarunits"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
target = os.path.abspath("target")
unpacked = os.path.join(target, "aar")
gen = os.path.join(target, "generated-sources", "r")
classes = os.path.join(target, "classes")


def android_attr(tag):
    tag = tag.group(0)
    return re.sub(r'\s+format="[^"]*"', "", tag) if 'name="android:' in tag else tag


def mend_values(text):
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r"<id name=", '<item type="id" name=', text)
    text = re.sub(r"<attr\b[^>]*>", android_attr, text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
    return text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(unpacked, name)
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/")])
    for folder in glob.glob(os.path.join(out, "res", "*")):
        api = re.search(r"-v(\d+)$", folder)
        if api and int(api.group(1)) >= 31:
            shutil.rmtree(folder)
    with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
        package = re.search(r'package="([^"]+)"', f.read()).group(1)
    rtxt = os.path.join(out, "R.txt")
    types = set()
    if os.path.exists(rtxt):
        with open(rtxt) as f:
            types = {line.split()[1] for line in f if line.strip()}
    return os.path.join(out, "res"), package, types


def mend(folders):
    """aapt 1 knows no macros: each @macro/ reference gets the macro's value."""
    files = [x for res in folders for x in glob.glob(os.path.join(res, "*", "*.xml"))]
    macros = {}
    for xml in files:
        with open(xml, encoding="utf-8") as f:
            macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()))
    for xml in files:
        with open(xml, encoding="utf-8") as f:
            text = f.read()
        text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
        kind = os.path.basename(os.path.dirname(xml))
        if kind.startswith("values"):
            text = mend_values(text)
        elif kind.startswith("layout"):
            text = text.replace('"@id/', '"@+id/')
        with open(xml, "w", encoding="utf-8") as f:
            f.write(text)


def main():
    os.makedirs(classes, exist_ok=True)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    libraries = [unpack(aar) for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar")))]
    mend([res for res, _, _ in libraries])
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
               "-S", "src/main/res"]
    for res, _, _ in libraries:
        if os.path.isdir(res):
            command += ["-S", res]
    command += ["-I", FRAMEWORK, "-J", gen, "-F", os.path.join(target, "resources.ap_")]
    subprocess.run(command, check=True)

    r_java = os.path.join(gen, *APP.split("."), "R.java")
    with open(r_java, encoding="utf-8") as f:
        text = f.read()
    with open(r_java, "w", encoding="utf-8") as f:
        f.write(text.replace("public static final class", "public static class"))
    app_types = set(re.findall(r"public static final class (\w+)", text))
    written = {APP}
    for _, package, types in libraries:
        if package in written or not types:
            continue
        written.add(package)
        folder = os.path.join(gen, *package.split("."))
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as f:
            f.write("package %s;\n\npublic final class R {\n" % package)
            for kind in sorted(types & app_types):
                f.write("    public static final class %s extends %s.R.%s {}\n" % (kind, APP, kind))
            f.write("}\n")


if __name__ == "__main__":
    main()
