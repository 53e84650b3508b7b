#!/usr/bin/env bash
# Build step run by Maven (maven-antrun-plugin, generate-sources): puts the classes of every AAR on the
# class path (target/classes), has Debian's aapt compile src/main/res with the AARs' resources into R
# classes and a resource APK, and writes Robolectric's test_config.properties that points at them.
set -euo pipefail
target=$1
base=${2:-$(cd "$target/.." && pwd)}
ip=${3:-127.0.0.1}
aars=$target/aars
classes=$target/classes
mkdir -p "$classes" "$target/test-classes/com/android/tools" "$target/aapt-r"

for aar in "$target"/aar-files/*.aar; do
  dir=$aars/$(basename "$aar" .aar)
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' -d "$classes"
    done
  fi
done

# R packages the code refers to, besides the four hand-written R classes (each AAR's own comes from its R.txt)
packages="car.wuba.saas.clue car.wuba.saas.component car.wuba.saas.developer car.wuba.saas.hybrid
car.wuba.saas.hybrid.business car.wuba.saas.media car.wuba.saas.rn car.wuba.saas.share car.wuba.saas.ui
com.dortefen.action com.dortefen.bangbang.uicomponents com.dortefen.certify com.dortefen.certify.aliface
com.dortefen.csbaselib com.dortefen.cscalelib com.dortefen.cshomelib com.dortefen.csmainlib com.dortefen.csminelib
com.dortefen.csnewhomelib com.dortefen.cspublishlib com.dortefen.loginsdk com.dortefen.rn com.dortefen.rn.support
com.dortefen.wubarnlib com.dortefen.xxzl.common com.example.csworkbenchlib com.obnotra.pay"

resdirs=()
for dir in "$aars"/*/; do
  if [ -d "$dir/res" ]; then resdirs+=(-S "$dir/res"); fi
done

aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/aapt-r" --output-text-symbols "$target" -F "$target/resources.apk"
rm -rf "$target/generated-sources/r"
python3 "$base/build/rclasses.py" "$target" "$base/src/main/res" "$target/generated-sources/r" "com.dortefen.carsale $packages"

# The backend stand-in (stubs/server): the fixed hosts the code names resolve to this machine (the
# WebSocket hosts to an address of their own, as the HTTP stand-in holds ports 80 and 443), and a
# certificate for them that the test JVM trusts (see the surefire settings in the pom)
hosts=$(grep -rhoE "https?://[A-Za-z0-9.-]+\.example" "$base/src/main/java" | sed -E 's|https?://||' | sort -u)
sockethosts=$(grep -rhoE "wss?://[A-Za-z0-9.-]+\.example" "$base/src/main/java" | sed -E 's|wss?://||' | sort -u)
socketip=$(echo "$ip" | awk -F. '{print $1"."$2"."($3+1)"."$4}')
mapping=$(for host in $hosts; do echo "$ip $host"; done; for host in $sockethosts; do echo "$socketip $host"; done)
if [ ! -f "$target/backend-hosts" ] || [ "$(cat "$target/backend-hosts")" != "$mapping" ]; then
  echo "$mapping" > "$target/backend-hosts"
  rm -f "$target/backend-keystore.p12"
  keytool -genkeypair -keystore "$target/backend-keystore.p12" -storetype PKCS12 -storepass changeit \
    -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=backend stand-in" \
    -ext "SAN=$(for host in $hosts $sockethosts; do printf 'dns:%s,' "$host"; done)ip:$ip" >/dev/null
fi

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_merged_assets=$base/src/main/assets
android_custom_package=com.dortefen.carsale
PROPS
