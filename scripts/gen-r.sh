#!/usr/bin/env bash
# Generates resource placeholders (scripts/gen-res.py), then R.java for the app and every AAR package,
# BuildConfig.java, and target/resources.ap_ with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
OUT="$T/generated-sources/r"
exec 9>"$T/.gen-r.lock"; flock 9
python3 scripts/gen-res.py
python3 scripts/merge-manifest.py
args=(); pkgs=()
# androidx.core repeats the support library's attributes, so its res is left out
for m in $(find "$T/aars" -name AndroidManifest.xml -not -path "$T/aars/androidx/core/*" | sort); do
  d=$(dirname "$m")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)")
  fi
done
rm -rf "$OUT"; mkdir -p "$OUT/com/bradalia"
aapt package -f -m --auto-add-overlay -M "$T/AndroidManifest.xml" -A src/main/assets -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$OUT" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}"):com.sdsmdg.hareshkh.elaniclooksview"
cat > "$OUT/com/bradalia/BuildConfig.java" <<'JAVA'
package com.bradalia;

/** Build constants, as the Android build would generate them. */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bradalia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean IS_BETA = false;
}
JAVA
