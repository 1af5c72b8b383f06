/* Stand-in for the Xiaomi game center's account of a logged-in player. */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
}
