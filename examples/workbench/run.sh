#!/usr/bin/env bash
# Builds cftcard.server and the example host application, then starts the Eclipse workbench
# (Equinox with the platform bundles from Maven Central) with the plug-in in it.
# Under Xvfb when there is no display. Extra arguments go to the Equinox launcher.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
root=$(cd "$here/../.." && pwd)

mvn -B -q -f "$root/pom.xml" package -DskipTests
mvn -B -q -f "$here/pom.xml" package

run="$here/target/run"
platform="$here/target/platform"
mkdir -p "$run/wrap" "$run/configuration" "$run/install"

# Wraps plain jars into one bundle that holds them on its Bundle-ClassPath and exports their packages.
wrap() { # name version jar... (package versions: "pkg=version" in $versions)
	local name=$1 version=$2; shift 2
	local dir="$run/wrap/$name" pkgs="" classpath="" jar p
	rm -rf "$dir"; mkdir -p "$dir/META-INF"
	for jar in "$@"; do
		cp "$jar" "$dir/"
		classpath="$classpath,$(basename "$jar")"
		for p in $(unzip -Z1 "$jar" | grep '\.class$' | sed 's|/[^/]*$||' | sort -u | tr / .); do
			case " ${versions:-} " in *" $p="*) p="$p;version=\"$(echo " $versions " | sed "s/.* $p=\([^ ]*\) .*/\1/")\"";; esac
			pkgs="$pkgs,$p"
		done
	done
	printf 'Manifest-Version: 1.0\nBundle-ManifestVersion: 2\nBundle-SymbolicName: %s\nBundle-Version: %s\nBundle-ClassPath: %s\nExport-Package: %s\n' \
		"$name" "$version" "${classpath#,}" "${pkgs#,}" \
		| awk '{ while (length($0) > 70) { print substr($0, 1, 70); $0 = " " substr($0, 71) } print }' > "$dir/META-INF/MANIFEST.MF"
	(cd "$dir" && jar cfm "$run/wrap/$name.jar" META-INF/MANIFEST.MF *.jar)
	rm -rf "$dir"
}
versions="org.w3c.css.sac=1.3.0 org.w3c.css.sac.helpers=1.3.0" wrap org.apache.batik.css 1.17.0 \
	"$platform"/batik-*.jar "$platform"/xmlgraphics-commons-*.jar "$platform"/xml-apis-ext-*.jar \
	"$platform"/commons-io-*.jar "$platform"/commons-logging-*.jar
wrap org.apache.commons.jxpath 1.3.0 "$platform"/commons-jxpath-*.jar

# The bundles to start with: every jar that is a bundle, the framework itself left out.
bundles=""
for jar in "$platform"/*.jar "$run"/wrap/*.jar "$root"/target/cftcard.server-*.jar "$here"/target/cftcard.example-*.jar; do
	case "$(unzip -p "$jar" META-INF/MANIFEST.MF 2>/dev/null)" in *Bundle-SymbolicName:*) ;; *) continue;; esac
	case "$(basename "$jar")" in
		org.eclipse.osgi-[0-9]*|org.eclipse.equinox.launcher-*|commons-jxpath-*) continue;;
		org.apache.felix.scr-*|org.eclipse.equinox.common-*|org.eclipse.equinox.event-*) bundles="$bundles,reference:file:$jar@2:start";;
		org.eclipse.core.runtime-*) bundles="$bundles,reference:file:$jar@start";;
		*) bundles="$bundles,reference:file:$jar";;
	esac
done
cat > "$run/configuration/config.ini" <<EOF
osgi.bundles=${bundles#,}
osgi.bundles.defaultStartLevel=4
eclipse.application=cftcard.example.application
EOF

# The stand-ins for the outside servers (stubs/servers, see README), on the ports plugin.properties names.
# Operator commands go into the FIFOs $run/messaging.in and $run/marketplace.in, output into $run/*.log.
servers=""
for server in messaging:MessagingServer marketplace:MarketplaceServer; do
	rm -f "$run/${server%%:*}.in"; mkfifo "$run/${server%%:*}.in"
	java -cp "$root/target/test-classes:$root/target/classes:$root/target/classes/lib/*" "com.veldanex.standin.${server#*:}" \
		< "$run/${server%%:*}.in" > "$run/${server%%:*}.log" 2>&1 &
	servers="$servers $!"
	exec {fd}> "$run/${server%%:*}.in"
done
trap 'kill $servers' EXIT
# No web browser here: a stand-in "firefox" (the first browser the workbench tries) notes the URLs it is asked to open.
if ! command -v firefox > /dev/null; then
	mkdir -p "$run/bin"; printf '#!/bin/sh\necho "$*" >> "%s/browser.log"\n' "$run" > "$run/bin/firefox"; chmod +x "$run/bin/firefox"
	export PATH="$run/bin:$PATH"
fi

# The Equinox launcher, as the product's own launcher does, ends the process when the workbench closes.
launch=(java --add-opens java.base/java.lang=ALL-UNNAMED "-Dosgi.install.area=file:$run/install/"
	"-Dosgi.framework=file:$(ls "$platform"/org.eclipse.osgi-[0-9]*.jar)" -cp "$(ls "$platform"/org.eclipse.equinox.launcher-*.jar)"
	org.eclipse.equinox.launcher.Main -consoleLog -clean
	-configuration "file:$run/configuration/" -data "file:$run/workspace/" "$@")
# The plug-in's paths are written for Windows and come out relative to the working directory: start from /.
cd /
if [ -z "${DISPLAY:-}" ]; then
	xvfb-run -a -s "-screen 0 1280x800x24" "${launch[@]}"
else
	"${launch[@]}"
fi
