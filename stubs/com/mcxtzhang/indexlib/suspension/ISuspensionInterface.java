// Stand-in for SuspensionIndexBar's item type (the library is not served): an item of an indexed list tells the text
// it is indexed by; IndexBar.tagOf turns that into its index letter.
package com.mcxtzhang.indexlib.suspension;

/**
 * The library's interface has getSuspensionTag() and isShowSuspension() instead; here the tag
 * comes from getTarget().
 */
public interface ISuspensionInterface {
    /** The text the item is sorted under in the index, e.g. a name. */
    String getTarget();
}
