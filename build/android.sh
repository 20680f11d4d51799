#!/usr/bin/env bash
# Run by Maven: puts the AARs' classes (the app's and the tests') on the class path, makes R and
# the resource apk that Robolectric reads, and the update server stand-in's key store.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/classes
for aar in target/aar/*.aar; do
    unzip -q -o "$aar" -d "${aar%.aar}"
    [ ! -f "${aar%.aar}/classes.jar" ] || unzip -q -o "${aar%.aar}/classes.jar" -d target/classes
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
    -S target/aar/appcompat-v7-28.0.0/res \
    -S target/aar/coordinatorlayout-28.0.0/res \
    -S target/aar/support-compat-28.0.0/res \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages android.support.v7.appcompat:android.support.coordinatorlayout:android.support.compat \
    -J target/generated-sources/r -F target/app.ap_
[ -f target/update.jks ] || keytool -genkeypair -keystore target/update.jks -storepass stand-in \
    -alias update -keyalg RSA -dname CN=update.community.example \
    -ext SAN=dns:update.community.example,dns:pay.community.example -validity 3650
