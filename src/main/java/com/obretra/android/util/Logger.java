package com.obretra.android.util;

import android.util.Log;

/**
 * Thin static wrapper over android.util.Log. A call prints only when the configured level is below
 * that call's own level, so each method is gated by the next constant up.
 */
public final class Logger {
	/**
	 * Levels are ordered, and a higher value suppresses more. For example, at LEVEL_WARN (3)
	 * verbose, debug and info return -1, while warn and error still print.
	 */
	public static final int LEVEL_VERBOSE = 0;
	public static final int LEVEL_DEBUG = 1;
	public static final int LEVEL_INFO = 2;
	public static final int LEVEL_WARN = 3;
	public static final int LEVEL_ERROR = 4;
	/**
	 * At LEVEL_SILENT or above every method returns -1. LEVEL_ASSERT and LEVEL_NONE are never
	 * compared directly, so they act the same as LEVEL_SILENT.
	 */
	public static final int LEVEL_SILENT = 5;
	public static final int LEVEL_ASSERT = 6;
	public static final int LEVEL_NONE = 7;
	/**
	 * The default tag is used only by the single-argument info overloads; all others take their
	 * tag from the caller.
	 */
	private static String tag = Logger.class.getSimpleName();
	/**
	 * Static, so a change made anywhere applies to every caller in the process.
	 */
	private static int level = LEVEL_VERBOSE;
	
	private Logger(){}
	
	/**
	 * @return default log level, defined in 
	 * {@link #LEVEL_ASSERT LEVEL_ASSERT},
	 * {@link #LEVEL_DEBUG LEVEL_DEBUG},
	 * {@link #LEVEL_ERROR LEVEL_ERROR},
	 * {@link #LEVEL_SILENT LEVEL_SILENT},
	 * {@link #LEVEL_INFO LEVEL_INFO},
	 * {@link #LEVEL_VERBOSE LEVEL_VERBOSE},
	 * {@link #LEVEL_NONE LEVEL_NONE}
	 * {@link #LEVEL_WARN LEVEL_WARN},
	 */
	public static int getLevel(){
		return level;
	}
	/**
	 * default is LEVEL_VERBOSE
	 * @param level
	 * @see #getLevel()
	 */
	public static void setLevel(int level){
		// There is no range check. Any value below 0 behaves as LEVEL_VERBOSE, and any value of 5
		// or more silences everything.
		Logger.level = level;
	}
	/**
	 * set default log tag
	 * @param tag new tag
	 */
	public static void setTag(String tag) {
		Logger.tag = tag;
	}
	
	/**
	 * print info level message with default tag
	 * 
	 * @param msg message to be printed
	 */
	public static int info(Object msg) {
		// Returns what Log.i returns when printed, or -1 when filtered out or when msg is null.
		if (level < LEVEL_WARN) {
			if (msg != null) {
				return Log.i(tag, msg.toString());
			}
		}
		return -1;
	}

	/**
	 * print info level message with default tag
	 * 
	 * @param msg message to be printed
	 */
	public static int info(String msg) {
		if (level < LEVEL_WARN) {
			if (msg != null) {
				return Log.i(tag, msg);
			}
		}
		return -1;
	}

	/**
	 * print message in verbose level
	 * 
	 * @param tag tag for the message
	 * @param msg message
	 */
	public static int verbose(String tag, String msg) {
		// Verbose output appears only when level is exactly LEVEL_VERBOSE.
		if (level < LEVEL_DEBUG) {
			if (msg != null) {
				return Log.v(tag, msg);
			}
		}
		return -1;
	}

	/**
	 * print message in debug level
	 * 
	 * @param tag tag for the message
	 * @param msg message
	 */
	public static int debug(String tag, String msg) {
		if (level < LEVEL_INFO) {
			if (msg != null) {
				return Log.d(tag, msg);
			}
		}
		return -1;
	}

	/**
	 * print info level message
	 * 
	 * @param tag tag for the message
	 * @param msg message
	 */
	public static int info(String tag, String msg) {
		if (level < LEVEL_WARN) {
			if (msg != null) {
				return Log.i(tag, msg);
			}
		}
		return -1;
	}

	/**
	 * print warning message
	 * 
	 * @param tag tag for the message
	 * @param msg message
	 */
	public static int warn(String tag, String msg) {
		if (level < LEVEL_ERROR) {
			if (msg != null) {
				return Log.w(tag, msg);
			}
		}
		return -1;
	}

	/**
	 * print error message
	 * 
	 * @param tag tag for the message
	 * @param msg message
	 */
	public static int error(String tag, String msg) {
		if (level < LEVEL_SILENT) {
			if (msg != null) {
				return Log.e(tag, msg);
			}
		}
		return -1;
	}
	
	/**
	 * print message in verbose level
	 * 
	 * @param tag tag for the message
	 * @param msg message
	 */
	public static int verbose(String tag, Object... msg) {
		// Unlike the String overloads there is no null check here, because join turns a null or
		// empty argument list into "", and that empty line is still printed.
		if (level < LEVEL_DEBUG) {
			return Log.v(tag, join(msg));
		}
		return -1;
	}
	/**
	 * print message in debug level
	 * 
	 * @param tag tag for the message
	 * @param msg message
	 */
	public static int debug(String tag, Object... msg) {
		if (level < LEVEL_INFO) {
			return Log.d(tag, join(msg));
		}
		return -1;
	}
	
	/**
	 * print info level message
	 * 
	 * @param tag tag for the message
	 * @param msg message
	 */
	public static int info(String tag, Object... msg) {
		if (level < LEVEL_WARN) {
			return Log.i(tag, join(msg));
		}
		return -1;
	}
	/**
	 * print warning message
	 * 
	 * @param tag tag for the message
	 * @param msg message
	 */
	public static int warn(String tag, Object... msg) {
		if (level < LEVEL_ERROR) {
			return Log.w(tag, join(msg));
		}
		return -1;
	}
	/**
	 * print error message
	 * @param tag tag for the message
	 * @param msg message
	 */
	public static int error(String tag, Object... msg) {
		if (level < LEVEL_SILENT) {
			return Log.e(tag, join(msg));
		}
		return -1;
	}
	
	/**
	 * Concatenates with no separator and skips null elements. For example, join("a", null, 3)
	 * gives "a3", and a null or empty array gives "".
	 */
	private static String join(Object... msg){
		String tempMsg = "";
		if(msg != null && msg.length > 0){
			StringBuilder sb = new StringBuilder();
			for (Object object : msg) {
				if(object != null){
					sb.append(object.toString());
				}
			}
			tempMsg = sb.toString();
		}
		return tempMsg;
	}
	
	/**
	 * print message in verbose level and throwable
	 * 
	 * @param tag tag for the message
	 * @param msg message
	 * @param tr throwable
	 */
	public static int verbose(String tag, String msg, Throwable tr) {
		// Only msg is checked; tr is passed through as given.
		if (level < LEVEL_DEBUG) {
			if (msg != null) {
				return Log.v(tag, msg, tr);
			}
		}
		return -1;
	}

	/**
	 * print message in debug level and throwable
	 * 
	 * @param tag tag for the message
	 * @param msg message
	 * @param tr throwable
	 */
	public static int debug(String tag, String msg, Throwable tr) {
		if (level < LEVEL_INFO) {
			if (msg != null) {
				return Log.d(tag, msg, tr);
			}
		}
		return -1;
	}

	/**
	 * print message in info level and throwable
	 * 
	 * @param tag tag for the message
	 * @param msg message
	 * @param tr throwable
	 */
	public static int info(String tag, String msg, Throwable tr) {
		if (level < LEVEL_WARN) {
			if (msg != null) {
				return Log.i(tag, msg, tr);
			}
		}
		return -1;
	}

	/**
	 * print message in warn level and throwable
	 * 
	 * @param tag tag for the message
	 * @param msg message
	 * @param tr throwable
	 */
	public static int warn(String tag, String msg, Throwable tr) {
		if (level < LEVEL_ERROR) {
			if (msg != null) {
				return Log.w(tag, msg, tr);
			}
		}
		return -1;
	}

	/**
	 * print message in error level and throwable
	 * 
	 * @param tag tag for the message
	 * @param msg message
	 * @param tr throwable
	 */
	public static int error(String tag, String msg, Throwable tr) {
		if (level < LEVEL_SILENT) {
			if (msg != null) {
				return Log.e(tag, msg, tr);
			}
		}
		return -1;
	}

	/**
	 * print message using obj type as tag
	 * 
	 * @param obj tag for the message
	 * @param msg message
	 */
	public static int verbose(Object obj, String msg) {
		// obj must be non-null because its class name becomes the tag. A String first argument
		// selects the String-tag overload instead, which this one hands on to, so a null msg is
		// skipped and returns -1.
		return verbose(obj.getClass().getSimpleName(), msg);
	}
	/**
	 * print message using obj type as tag
	 * 
	 * @param obj tag for the message
	 * @param msg message
	 */
	public static int debug(Object obj, String msg) {
		return debug(obj.getClass().getSimpleName(), msg);
	}
	
	/**
	 * print message using obj type as tag
	 * 
	 * @param obj tag for the message
	 * @param msg message
	 */
	public static int info(Object obj, String msg) {
		return info(obj.getClass().getSimpleName(), msg);
	}

	/**
	 * print message using obj type as tag
	 * 
	 * @param obj tag for the message
	 * @param msg message
	 */
	public static int warn(Object obj, String msg) {
		return warn(obj.getClass().getSimpleName(), msg);
	}

	/**
	 * print message using obj type as tag
	 * 
	 * @param obj tag for the message
	 * @param msg message
	 */
	public static int error(Object obj, String msg) {
		return error(obj.getClass().getSimpleName(), msg);
	}
}
