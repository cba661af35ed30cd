#!/usr/bin/env bash
# The Android part of the Maven build; exec-maven-plugin runs it at generate-sources.
#
#   android-resources.sh <basedir> <builddir> <local-repo> <framework-res.apk> <extra R packages, ':'-separated>
#
# Input  <builddir>/aars/main.txt, test.txt  ':'-separated paths of the AAR files (compile+runtime / test-only),
#                                            written by maven-dependency-plugin:build-classpath just before
#        <basedir>/src/main/AndroidManifest.xml, src/main/res, src/main/assets (optional)
# Output <builddir>/aars/<group.artifact-version>/   each AAR unzipped (its res/ patched for aapt v1, see below)
#        <builddir>/classes/                         classes of every main AAR  (so javac, kotlinc, surefire see them)
#        <builddir>/test-classes/                    classes of every test-only AAR (androidx.test:monitor, ...)
#        <builddir>/generated-sources/r/             R.java of the app package, of the extra packages, of each AAR
#        <builddir>/android/resources.ap_            compiled resources + manifest (Robolectric binary resources)
#        <builddir>/generated-test-resources/android/com/android/tools/test_config.properties
set -euo pipefail

base=$1
target=$2
repo=${3%/}
framework=$4
extra=${5:-}

manifest=$base/src/main/AndroidManifest.xml
aars=$target/aars
gen=$target/generated-sources/r
out=$target/android
cfg=$target/generated-test-resources/android/com/android/tools

for tool in aapt unzip awk sed; do
  command -v $tool >/dev/null || { echo "$tool not found: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }
[ -f "$manifest" ] || { echo "$manifest missing" >&2; exit 1; }

# ---------------------------------------------------------------------------------------------------------
# 1. Unzip each AAR once into aars/<group.artifact-version>/ (a release never changes, so the name is the key)
# ---------------------------------------------------------------------------------------------------------
aar_name() {  # ~/.m2/repository/androidx/core/core/1.9.0/core-1.9.0.aar -> androidx.core.core-1.9.0
  local f=$1 rel
  rel=${f#"$repo"/}
  if [ "$rel" != "$f" ]; then
    local v a g
    v=$(basename "$(dirname "$rel")"); a=$(basename "$(dirname "$(dirname "$rel")")")
    g=$(dirname "$(dirname "$(dirname "$rel")")"); echo "${g//\//.}.$a-$v"
  else
    basename "$f" .aar
  fi
}

patch_res() {  # make an AAR's res/ (compiled for aapt2 and a newer framework) acceptable to aapt v1 + API 29
  local res=$1
  [ -d "$res" ] || return 0
  # framework-res.apk is API 29: drop variants for API 30+ (they use framework resources aapt cannot see)
  find "$res" -mindepth 1 -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
  # values: <id name=x/> is aapt2-only; a format on a framework attr inside a styleable is rejected
  # ("already defined"); a % in a <dimen> is rejected ("Fraction types not allowed"); android:lStar is API 31
  find "$res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
  find "$res" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's/[[:space:]]android:lStar="[^"]*"//g' {} +
}

read_list() { [ -f "$1" ] && { tr ':' '\n' < "$1"; echo; } | sed '/^$/d' || true; }

mkdir -p "$aars"
main_names=(); test_names=()
while read -r f; do
  n=$(aar_name "$f"); d=$aars/$n
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    # native libraries for Android devices are not needed (no grep -q in a pipe: under pipefail its early exit
    # can kill the writer with SIGPIPE and fail the test)
    unzip -qq -o "$f" -d "$d" -x 'jni/*' 2> >(grep -v 'excluded filename not matched' >&2 || true)
    patch_res "$d/res"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -Z1 "$j"
    done | grep -v '/$' > "$d/.entries" || true
    touch "$d/.done"
  fi
  if grep -qxF "$f" <(read_list "$aars/main.txt"); then main_names+=("$n"); else test_names+=("$n"); fi
done < <(read_list "$aars/main.txt"; read_list "$aars/test.txt")

# ---------------------------------------------------------------------------------------------------------
# 2. Put the AARs' classes into classes/ (main) and test-classes/ (test-only). Redone only when the set of
#    AARs changed: the files of the previous set are removed first (by their recorded entries).
# ---------------------------------------------------------------------------------------------------------
sync_classes() {  # sync_classes <classes dir> <names...>
  local dir=$1; shift
  local state=$dir/.aars now
  now=$(printf '%s\n' "$@" | sed '/^$/d' | sort)
  [ -f "$state" ] && [ "$now" = "$(cat "$state")" ] && return 0
  mkdir -p "$dir"
  if [ -f "$state" ]; then
    while read -r old; do
      [ -f "$aars/$old/.entries" ] && (cd "$dir" && tr '\n' '\0' < "$aars/$old/.entries" | xargs -0 rm -f --) || true
    done < "$state"
  fi
  local n j
  for n in "$@"; do
    for j in "$aars/$n/classes.jar" "$aars/$n"/libs/*.jar; do
      # (exit status 0 when an excluded name is absent; unzip only prints a "caution" then, filtered out)
      [ -f "$j" ] && unzip -qq -o "$j" -d "$dir" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' \
        2> >(grep -v 'excluded filename not matched' >&2 || true)
    done
  done
  echo "$now" > "$state"
  echo "android: $# AAR(s) unpacked into ${dir#"$target"/}"
}
sync_classes "$target/classes" "${main_names[@]}"
sync_classes "$target/test-classes" "${test_names[@]}"

# drop unzipped AARs that are no longer dependencies
for d in "$aars"/*/; do
  n=$(basename "$d")
  [[ " ${main_names[*]} ${test_names[*]} " == *" $n "* ]] || rm -rf "$d"
done

# ---------------------------------------------------------------------------------------------------------
# 3. aapt: app resources + every main AAR's resources -> resources.ap_ and R.java of the app (+ extra packages)
# ---------------------------------------------------------------------------------------------------------
# R sources are written to $out/r and copied to $gen only where they changed, so that an unchanged R does not
# make javac recompile everything on the next build
final_gen=$gen
gen=$out/r
rm -rf "$out"
mkdir -p "$gen" "$final_gen" "$cfg"

res_dirs=()                                   # first wins: the app's own res/ overrides the libraries'
[ -d "$base/src/main/res" ] && res_dirs+=("$base/src/main/res")
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args+=(-A "$base/src/main/assets")
for n in "${main_names[@]}"; do
  d=$aars/$n
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_dirs+=("$d/res")
  [ -d "$d/assets" ] && asset_args+=(-A "$d/assets")
done

# aapt v1 rejects @id/x before @+id/x in the same file (aapt2 accepts it): declare every @+id/ up front
mkdir -p "$out/ids-res/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  for r in "${res_dirs[@]}"; do
    find "$r" -name '*.xml' ! -path '*/values*' -exec grep -ohE '@\+id/[A-Za-z0-9_.]+' {} + 2>/dev/null || true
  done | sed 's#@+id/##' | sort -u | sed 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'
} > "$out/ids-res/values/ids.xml"
res_dirs+=("$out/ids-res")

cmd=(aapt package -f -m --auto-add-overlay --no-version-vectors
     -M "$manifest" -I "$framework" -J "$gen" -F "$out/resources.ap_" --output-text-symbols "$out")
for r in "${res_dirs[@]}"; do cmd+=(-S "$r"); done
cmd+=("${asset_args[@]}")
[ -n "$extra" ] && cmd+=(--extra-packages "$extra")
echo "aapt: app + ${#main_names[@]} AAR(s), $(( ${#res_dirs[@]} - 1 )) res dir(s); R for the manifest package${extra:+ and ${extra//:/, }}"
"${cmd[@]}"

# ---------------------------------------------------------------------------------------------------------
# 4. R.java of each AAR package: only the symbols of its own R.txt, with the values aapt gave them (out/R.txt)
# ---------------------------------------------------------------------------------------------------------
declare -A rtxt=()                             # package -> R.txt file(s) of the AARs with that package
for n in "${main_names[@]}"; do
  d=$aars/$n
  [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] && rtxt[$pkg]="${rtxt[$pkg]:-} $d/R.txt"
done
count=0
for pkg in "${!rtxt[@]}"; do
  f=$gen/${pkg//.//}/R.java
  [ -f "$f" ] && continue                     # the manifest package or an extra package: aapt wrote a full R
  mkdir -p "$(dirname "$f")"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
    {
      k = $1; t = $2; nm = $3; key = t " " nm
      if (key in seen) next
      seen[key] = 1
      if (key in val) v = val[key]
      else if (t == "styleable" && nm ~ /_android_lStar$/) {   # dropped above: read the library lStar instead
        alt = nm; sub(/_android_lStar$/, "_lStar", alt); v = (("styleable " alt) in val) ? val["styleable " alt] : "0"
      } else v = (k == "int[]") ? "{ }" : "0"                 # a resource that aapt did not keep
      if (!(t in body)) order[++nt] = t
      body[t] = body[t] "        public static final " k " " nm " = " v ";\n"
    }
    END {
      print "/* Generated by tools/android-resources.sh from the R.txt of the AAR(s) of this package. */"
      print "package " pkg ";\n\npublic final class R {\n    private R() {}"
      for (i = 1; i <= nt; i++) printf "\n    public static final class %s {\n        private %s() {}\n%s    }\n", order[i], order[i], body[order[i]]
      print "}"
    }' "$out/R.txt" ${rtxt[$pkg]} > "$f"
  count=$((count + 1))
done
echo "R: $count AAR package(s) from their R.txt"

(cd "$gen" && find . -name '*.java') | while read -r f; do
  cmp -s "$gen/$f" "$final_gen/$f" || { mkdir -p "$(dirname "$final_gen/$f")"; cp "$gen/$f" "$final_gen/$f"; }
done
(cd "$final_gen" && find . -name '*.java') | while read -r f; do
  [ -f "$gen/$f" ] || rm -f "$final_gen/$f"
done

# ---------------------------------------------------------------------------------------------------------
# 5. Robolectric (binary resources mode) reads com/android/tools/test_config.properties from the test class
#    path; Robolectric 4.18 reads only these keys (+ android_custom_package). Assets are read from the .ap_.
# ---------------------------------------------------------------------------------------------------------
cat > "$cfg/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$out/resources.ap_
EOF
