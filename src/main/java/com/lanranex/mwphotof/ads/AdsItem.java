/*
 * Holds the parsed ad-list reply: a status string and a list of app entries, each with an icon, a
 * link and a name.
 */
package com.lanranex.mwphotof.ads;

import java.util.ArrayList;

public class AdsItem {
    public ArrayList<Content> content;

    public String status;

    public AdsItem() {
        this.content = new ArrayList<>();
    }


    public class Content {
        public String app_icon;
        public String app_link;
        public String app_name;
    }
}
