# Packs src/main/res at R.java's ids, unpacks the monitor AAR; $1: android-all jar, $2: AAR.
set -e
mkdir -p target/public/values target/monitor
awk '/class [a-z]+ \{/ { type = $5 }
  /static int/ { name = $4; if (type == "style") gsub("_", ".", name); sub(";", "", $6)
    print "<public type=\"" type "\" name=\"" name "\" id=\"" $6 "\"/>" }
  BEGIN { print "<resources>" } END { print "</resources>" }' src/main/java/com/ixlemex/builder/R.java > target/public/values/public.xml
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S target/public -I "$1" -F target/resources.ap_
cd target/monitor && jar xf "$2" classes.jar
