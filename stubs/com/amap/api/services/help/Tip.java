// Stand-in for AMap search's Tip (AMap's web service can't be reached here): an input suggestion. The app asks for
// none, so it has no members.
package com.amap.api.services.help;

public class Tip {
}
