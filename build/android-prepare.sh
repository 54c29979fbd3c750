#!/usr/bin/env bash
# Unpacks the Android libraries (AARs and the pull-to-refresh apklib) that Maven leaves off the
# class path, puts their classes into <build dir>/classes and generates R with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
out="${1:-target}"
libs="$out/android-libs"
mkdir -p "$out/classes" "$out/generated-sources/r"
res_args=()
for lib in "$libs"/*.aar; do
    dir="${lib%.aar}"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$lib" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out/classes"
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done
ptr="$libs/pulltorefresh"
rm -rf "$ptr" && mkdir -p "$ptr"
unzip -qo "$libs"/library-*.apklib -d "$ptr" -x 'src/com/handmark/pulltorefresh/library/extras/*' \
    'src/com/handmark/pulltorefresh/library/PullToRefreshWebView*'
res_args+=(-S "$ptr/res")
packages=android.support.v7.appcompat:android.support.compat:android.support.coreui:android.support.coreutils
packages+=:android.support.fragment:android.support.mediacompat:android.support.graphics.drawable
packages+=:android.support.v7.recyclerview:com.afollestad.materialdialogs:me.zhanghai.android.materialprogressbar
packages+=:com.handmark.pulltorefresh.library
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$packages"
