/*
 * Holds share targets as label and drawable pairs, filled once in a static initializer in a fixed
 * order.
 */
package com.solvimex.kerkrstudent.session;

import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.List;

import von.oeron.dne.R;

public class ShareIcons {

    public static final List<Pair<String, Integer>> shareTargets = new ArrayList<>();
    static {
        // The order of these adds is the order in which callers see the targets.
        shareTargets.add(new Pair<>("朋友圈", R.drawable.share_moments));
        shareTargets.add(new Pair<>("微信好友", R.drawable.share_wechat));
        shareTargets.add(new Pair<>("QQ空间", R.drawable.share_qqzone));
        shareTargets.add(new Pair<>("QQ好友", R.drawable.share_qq));
    }
}
