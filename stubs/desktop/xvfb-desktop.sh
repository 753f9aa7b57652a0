#!/usr/bin/env bash
# Stand-in for a desktop session, to run the program or its tests where there is no display: an
# X server (Xvfb), a session bus (with gvfs, so links can be handed to a browser), and a browser
# that only adds each address it is given to browser.log in $XDG_DATA_HOME (~/.local/share).
# Usage: stubs/desktop/xvfb-desktop.sh COMMAND [ARGUMENT...]
here=$(cd "$(dirname "$0")" && pwd)
export XDG_DATA_DIRS="$here:${XDG_DATA_DIRS:-/usr/local/share:/usr/share}"
exec dbus-run-session -- xvfb-run -a -s "-screen 0 1280x1024x24" "$@"
