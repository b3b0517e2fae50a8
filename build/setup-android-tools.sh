#!/usr/bin/env bash
# Installs what the Maven build needs from Debian besides the JDK and Maven:
#   aapt (/usr/bin/aapt), android-framework-res (/usr/share/android-framework-res/framework-res.apk), unzip.
# Call it before `mvn -B test` (CI: first line of the CI script). Needs root or sudo.
set -euo pipefail
need=()
[ -x /usr/bin/aapt ] || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
[ -x /usr/bin/unzip ] || need+=(unzip)
if [ ${#need[@]} -gt 0 ]; then
  SUDO=
  [ "$(id -u)" -eq 0 ] || SUDO=sudo
  $SUDO apt-get update -qq
  $SUDO env DEBIAN_FRONTEND=noninteractive apt-get install -y -qq --no-install-recommends "${need[@]}"
fi
/usr/bin/aapt version
