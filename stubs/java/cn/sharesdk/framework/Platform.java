// Stand-in for ShareSDK (cn.sharesdk.*): a share platform (a type only here).
package cn.sharesdk.framework;

/**
 * Has no members here, unlike ShareSDK's Platform, which carries the platform's name and share
 * actions.
 */
public class Platform {
}
