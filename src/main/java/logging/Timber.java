/*
 * A small logging facade. Static calls go to a broadcast tree that forwards each call to every
 * planted Tree. Planting copies the list into a new array under a lock and publishes it through a
 * volatile field, so logging loops over a snapshot without locking. Each Tree drops calls that
 * aren't loggable, formats the message with its arguments, appends any throwable's stack trace and
 * passes the result to its log method.
 */
package logging;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public final class Timber {
	private static final Tree[] NO_TREES = new Tree[0];

	private static final List<Tree> treeList = new ArrayList<>();


	/**
	 * Replaced as a whole array and never changed in place, so a loop over it sees a stable
	 * snapshot even while plant runs on another thread.
	 */
	static volatile Tree[] trees = NO_TREES;


	private static final Tree broadcastTree = new Tree() {
		@Override public void debug(String message, Object... args) {
			for (Tree tree : trees) {
				tree.debug(message, args);
			}
		}

		@Override public void info(String message, Object... args) {
			for (Tree tree : trees) {
				tree.info(message, args);
			}
		}

		@Override public void warn(String message, Object... args) {
			for (Tree tree : trees) {
				tree.warn(message, args);
			}
		}

		@Override public void error(String message, Object... args) {
			for (Tree tree : trees) {
				tree.error(message, args);
			}
		}

		@Override public void error(Throwable t, String message, Object... args) {
			for (Tree tree : trees) {
				tree.error(t, message, args);
			}
		}

		@Override public void error(Throwable t) {
			for (Tree tree : trees) {
				tree.error(t);
			}
		}

		@Override protected void log(int priority, String tag, String message, Throwable t) {
			// Every logging method of this tree is overridden to forward, so its private
			// prepareLog, and therefore this method, is not reached through them.
			throw new AssertionError("Missing override for log method.");
		}
	};


	public static void debug(String message, Object... args) {
		broadcastTree.debug(message, args);
	}


	public static void info(String message, Object... args) {
		broadcastTree.info(message, args);
	}


	public static void warn(String message, Object... args) {
		broadcastTree.warn(message, args);
	}


	public static void error(String message, Object... args) {
		broadcastTree.error(message, args);
	}


	public static void error(Throwable t, String message, Object... args) {
		broadcastTree.error(t, message, args);
	}


	public static void error(Throwable t) {
		broadcastTree.error(t);
	}


	public static void plant(Tree tree) {
		if (tree == null) {
			throw new NullPointerException("tree == null");
		}
		// Planting the broadcast tree would make every call forward to itself without end.
		if (tree == broadcastTree) {
			throw new IllegalArgumentException("Cannot plant Timber into itself.");
		}
		synchronized (treeList) {
			treeList.add(tree);
			// For example, planting a second tree builds a fresh array of length 2 that replaces
			// the length-1 one.
			trees = treeList.toArray(new Tree[treeList.size()]);
		}
	}

	/**
	 * Base class for log destinations; subclasses write the prepared message in {@link #log}.
	 */
	public abstract static class Tree {
		/**
		 * getTag reads this and clears it, so a tag applies to only one log call on its thread.
		 */
		final ThreadLocal<String> explicitTag = new ThreadLocal<>();

		String getTag() {
			String tag = explicitTag.get();
			if (tag != null) {
				explicitTag.remove();
			}
			return tag;
		}


		public void debug(String message, Object... args) {
			prepareLog(Log.DEBUG, null, message, args);
		}


		public void info(String message, Object... args) {
			prepareLog(Log.INFO, null, message, args);
		}


		public void warn(String message, Object... args) {
			prepareLog(Log.WARN, null, message, args);
		}


		public void error(String message, Object... args) {
			prepareLog(Log.ERROR, null, message, args);
		}


		public void error(Throwable t, String message, Object... args) {
			prepareLog(Log.ERROR, t, message, args);
		}


		public void error(Throwable t) {
			// With no message, prepareLog logs the stack trace alone.
			prepareLog(Log.ERROR, t, null);
		}


		
		/**
		 * By default this defers to the deprecated priority-only overload, which accepts every
		 * priority; a subclass can override either one.
		 */
		protected boolean isLoggable(String tag, int priority) {
			return isLoggable(priority);
		}

		private void prepareLog(int priority, Throwable t, String message, Object... args) {
			// Consume the tag even when the message is not loggable.
			String tag = getTag();

			if (!isLoggable(tag, priority)) {
				return;
			}
			// An empty message is treated as null. A throwable alone then logs just its trace, and
			// "" with no throwable logs nothing.
			if (message != null && message.length() == 0) {
				message = null;
			}
			if (message == null) {
				if (t == null) {
					return; // Swallow message if it's null and there's no throwable.
				}
				message = getStackTraceString(t);
			} else {
				// Formatting happens only when there are arguments, so a message containing a
				// literal % and no arguments passes through unchanged.
				if (args != null && args.length > 0) {
					message = formatMessage(message, args);
				}
				if (t != null) {
					// For example, "Failed %s" with argument "x" and an exception becomes "Failed
					// x", a newline, then the trace.
					message += "\n" + getStackTraceString(t);
				}
			}

			log(priority, tag, message, t);
		}


		protected String formatMessage(String message, Object[] args) {
			return String.format(message, args);
		}

		private String getStackTraceString(Throwable t) {
			// 256 is only the initial capacity; the buffer grows as the trace is written.
			StringWriter sw = new StringWriter(256);
			PrintWriter pw = new PrintWriter(sw, false);
			t.printStackTrace(pw);
			// Flushing before toString makes sure everything printed has reached the StringWriter.
			pw.flush();
			return sw.toString();
		}


		protected abstract void log(int priority, String tag, String message, Throwable t);


		
		 @Deprecated
		 protected boolean isLoggable(int priority) {
			return true;
		 }
	}
}
