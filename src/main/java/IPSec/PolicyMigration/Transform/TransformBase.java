package IPSec.PolicyMigration.Transform;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/* A Transform encapsulates the functionality necessary to convert a file
   from one previous revision of the IPsec policy format to another. The
   composition of Transforms making up a Pipeline determines whether the
   conversion is direct (the file (version) is converted directly to the
   desired format) or indirect (the file is converted to one or more
   intermediate formats). A Transform may read from an arbitrary source
   and/or write to an arbitrary destination by getting and setting Readers
   and Writers.
   A Transform may exist in one of the following states: RUNNING, NORMAL,
   or EXCEPTIONAL.
*/

public abstract class TransformBase extends Thread
                                    implements Runnable, TransformProcessor
{
  /**
   * RUNNING while working; NORMAL after output is written and closed; EXCEPTIONAL after a failure.
   * NORMAL and EXCEPTIONAL both count as suspended.
   */
  public static final int RUNNING = 0;
  public static final int NORMAL = 1;
  public static final int EXCEPTIONAL = 2;
  /* These are used by PolicyMigration to read the input file and do simple
     comparisons. This is a convenience but also guarantees functional
     interchangeability of Transforms. That is, every Transform reads
     and write Strings. These strings are not modified until the method
     process() is called */
  private Reader infile;
  private Writer outfile;
  private int suspended; // is the run() method waiting for a signal to resume?
  private String reason;

  protected StringBuffer inputBuffer, outputBuffer;

  public TransformBase()
  {
    infile = null;
    outfile = null;
    suspended = RUNNING;
    reason = null;
    inputBuffer = new StringBuffer();
    outputBuffer = new StringBuffer();
  }

  public synchronized boolean
  Suspended()
  {
	return suspended == RUNNING ? false : true;
  }

  public synchronized void
  Suspend(int b)
  {
    /* Remember, you're not yielding to another thread. You're pausing
       temporarily for apparently no reason. This is different from yielding.
       [see Java API: Thread.yield()] */
    if (b == NORMAL || b == EXCEPTIONAL)
      suspended = b;
  }

  public synchronized int
  getSuspensionValue()
  {
	return suspended;
  }

  public synchronized String
  getSuspensionReason()
  {
    return reason;
  }

  public synchronized void
  setSuspensionReason(String s)
  {
    reason = s;
  }

  public synchronized void
  Resume()
  {
    suspended = RUNNING;
    notifyAll();
  }

  public void
  setStdIn(Reader r)
  {
    infile = r;
  }

  public void
  setStdOut(Writer w)
  {
    outfile = w;
  }

  public Writer
  getStdOut()
  {
    return outfile;
  }

  public Reader
  getStdIn()
  {
    return infile;
  }

  /**
   * Records the failure text and marks the transform EXCEPTIONAL, which makes the remaining run()
   * stages skip.
   */
  protected synchronized void
  handleException(Exception e)
  {
    reason = e.toString();
    suspended = EXCEPTIONAL;
  }

  /**
   * Reads all input, calls process(), then writes outputBuffer. Each stage is skipped once
   * suspended. Because this holds the object's lock until wait(), callers of the synchronized
   * accessors block until the transform has finished or failed.
   */
  public synchronized void
  run()
  {
    int c = 0;

    if (!Suspended())
    try {
      // Reads one char at a time until read() returns -1 at end of stream.
      while (c != -1 && !Suspended()) {
	c = infile.read();
	if (c != -1)
          inputBuffer.append((char)c);
      }
    } catch (Exception ioe) {
      handleException(ioe);
    }

    if (!Suspended())
    try {
      process();
    } catch (Exception te) {
      handleException(te);
    }

    if (!Suspended())
    try {
      int len = outputBuffer.length();
      char ch;

      for (int i = 0; i < len && !Suspended(); i++) {
	ch = outputBuffer.charAt(i);
        outfile.write(ch);
      }
      outfile.flush();
      // Closing the output is what lets the next transform's PipedReader reach end of stream.
      outfile.close();
    } catch (IOException ioe) {
      handleException(ioe);
    }

    if (!Suspended())
      Suspend(NORMAL);

    // wait() releases the lock. The loop ends when Resume() sets RUNNING; an interrupt closes the
    // streams and returns.
    while (Suspended()) {
      try {
	wait();
      } catch (InterruptedException ie) {
        /* We know this is how a thread is going to be signaled when
	   it is time to return */
        close();
        return;
      }
    }
  }

  /**
   * Both streams must already be set. Close errors are ignored.
   */
  public void
  close()
  {
	try {
		infile.close();
	} catch (IOException ioe) {
	}
	try {
		outfile.close();
	} catch (IOException ioe) {
	}
  }
}
