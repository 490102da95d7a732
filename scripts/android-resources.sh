#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and links the app's and the AARs' resources with
# Debian's aapt: R classes for every library package and target/resources.ap_ for Robolectric.
set -euo pipefail
target=$1; base=$(dirname "$target")
# Each build starts from the AAR classes alone, so that kapt sees no classes of an earlier build.
fresh() {
  rm -rf "$target/classes" "$target/test-classes" "$target/kotlin-classes" "$target/kotlin-test-classes"
  cp -al "$target/aar-classes/main" "$target/classes"; cp -al "$target/aar-classes/test" "$target/test-classes"
}
[ "$target/resources.ap_" -nt "$base/pom.xml" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" -newer "$target/resources.ap_")" ] && fresh && exit 0
rm -rf "$target/aar-x" "$target/aar-classes" "$target/generated-sources/r"
mkdir -p "$target/aar-x" "$target/generated-sources/r" "$target/aar-classes/main" "$target/aar-classes/test/com/android/tools"
res=(); packages=()
for aar in "$target"/aar/main/*.aar "$target"/aar/test/*.aar; do
  name=$(basename "$aar" .aar); dir="$target/aar-x/$name"
  [ -d "$dir" ] && continue
  unzip -qo "$aar" -d "$dir"
  case "$aar" in */test/*) classes="$target/aar-classes/test";; *) classes="$target/aar-classes/main";; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"; done
  # aapt1 cannot link material's resources (API 31 colours, aapt2 macros): nothing here draws its
  # views, and its R class, which DynamicColors needs, comes from its symbol list instead.
  case "$name" in constraintlayout-*) continue;; material-[0-9]*)
    python3 - "$dir/R.txt" "$target/generated-sources/r" <<'PY'
import collections, pathlib, sys
types = collections.defaultdict(list)
for line in open(sys.argv[1]):
    kind, type_, name, value = line.strip().split(" ", 3)
    types[type_].append(f"    public static {kind} {name} = {value.replace('{', 'new int[] {', 1) if kind == 'int[]' else value};")
out = pathlib.Path(sys.argv[2], "com/google/android/material/R.java")
out.parent.mkdir(parents=True, exist_ok=True)
out.write_text("package com.google.android.material;\npublic final class R {\n" + "".join(
    f"  public static final class {t} {{\n" + "\n".join(v) + "\n  }\n" for t, v in types.items()) + "}\n")
PY
    continue;;
  esac
  if [ "$classes" = "$target/aar-classes/main" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt1 reads neither <id name=""/> nor the API 31 attribute android:lStar.
    find "$dir/res" -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' -e '/<attr name="android:lStar"\s*\/>/d' {} +
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
rm "$target/generated-sources/r/com/sytevia/note/R.java"
cp "$base/src/main/AndroidManifest.xml" "$target/AndroidManifest.xml"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.sytevia.note\n' \
  "$target/AndroidManifest.xml" "$target/resources.ap_" > "$target/aar-classes/test/com/android/tools/test_config.properties"
fresh
