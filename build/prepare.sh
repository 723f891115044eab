#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar/repo, puts their classes on the
# class path, and runs Debian's aapt to make R (app, com.lanvolia.core.ui and every library) and the
# resource package that Robolectric reads.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
repo="$target/aar/repo"
out="$target/aar/x"
mkdir -p "$out" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=()
packages=()
while IFS= read -r aar; do
  rel="${aar#$repo/}"                       # group/path/artifact/version/file.aar
  version_dir="$(dirname "$rel")"
  artifact="$(basename "$(dirname "$version_dir")")"
  group="$(dirname "$(dirname "$version_dir")" | tr / .)"
  name="$group-$artifact"
  dir="$out/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    touch "$dir/.done"
  fi
  dest="$target/classes"
  case "$group" in androidx.test*) dest="$target/test-classes" ;; esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qqo "$jar" -d "$dest" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]   # 11: the jar has no META-INF
  done
  case "$group" in androidx.*) continue ;; esac
  if [ -d "$dir/res" ]; then
    res="$dir/res"
    if [ "$name" = "com.github.clans-fab" ]; then
      # getbase's floatingactionbutton defines attr fab_size too: keep its definition, refer to it here
      res="$target/aar/fab-res"
      rm -rf "$res"; cp -r "$dir/res" "$res"
      perl -0pi -e 's#<attr( format="[^"]*")? name="fab_size"( format="[^"]*")?>.*?</attr>#<attr name="fab_size"/>#s' "$res/values/values.xml"
    fi
    res_args+=(-S "$res")
  fi
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  [ -n "$pkg" ] && packages+=("$pkg")
done < <(find "$repo" -name '*.aar' | sort)

packages+=(com.lanvolia.core.ui)
extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

rm -f "$target/generated-sources/r/com/lanvolia/lighthouse/Manifest.java" "$target/generated-sources/r/com/lanvolia/core/ui/Manifest.java"   # the committed Manifest.java stands

# TLS for the server stand-in (stubs/server): its key pair, and the trust store this machine's runs and tests use
tls="$target/stub-tls"
if [ ! -f "$tls/truststore.p12" ]; then
  mkdir -p "$tls"
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=localhost" \
    -ext "SAN=dns:localhost,ip:127.0.0.1" -keystore "$tls/server.p12" -storetype PKCS12 \
    -storepass changeit -keypass changeit -noprompt >/dev/null 2>&1
  keytool -exportcert -rfc -alias stub -keystore "$tls/server.p12" -storepass changeit -file "$tls/server.cer" >/dev/null 2>&1
  keytool -importcert -alias stub -file "$tls/server.cer" -keystore "$tls/truststore.p12" -storetype PKCS12 \
    -storepass changeit -noprompt >/dev/null 2>&1
fi

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.lanvolia.lighthouse
PROPS
