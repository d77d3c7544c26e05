// Stand-in for the Umeng social SDK (an outside service, not rebuilt): RequestType under the callers' generated name.
package com.umeng.socialize.bean;

public enum f { SOCIAL }
