// Stand-in for the Getui push SDK's command result (not served): its callers only pass it on.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
