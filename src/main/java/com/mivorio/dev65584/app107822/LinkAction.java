/*
 * Names three choices: showing RSS content, opening a link in the app, or opening it in a browser.
 */
package com.mivorio.dev65584.app107822;

enum LinkAction {

    SHOW_RSS_CONTENT, OPEN_LINK_IN_APP, OPEN_LINK_IN_BROWSER;
}
