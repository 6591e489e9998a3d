/*
 * Runs doInBackground off the calling thread once per instance. onPreExecute runs on the calling
 * thread, and progress and results are routed through a shared ResultHandler. A task's worker and
 * FutureTask are built in the constructor; executeOnExecutor stores the params in the worker and
 * submits the future. status moves from PENDING to RUNNING on execute and to FINISHED in finish,
 * and executeOnExecutor refuses any second run.
 */
package ccc71.utils.android;

import android.os.Process;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask {
    private static final int CORE_POOL_SIZE = 5;
    private static final int MAXIMUM_POOL_SIZE = 128;
    private static final int KEEP_ALIVE = 1;
    private static final int ON_POST_EXECUTE = 1;
    private static final int ON_PROGRESS_UPDATE = 2;

    private static final ThreadFactory threadFactory = new PoolThreadFactory();

    /**
     * Ten slots. A ThreadPoolExecutor grows past its five core threads, up to 128, only when this
     * queue is full, and rejects new work once both are exhausted.
     */
    private static final BlockingQueue poolQueue = new LinkedBlockingQueue(10);

    public static final Executor parallelExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, poolQueue, threadFactory);

    private static final ThreadFactory serialThreadFactory = new SerialThreadFactory();

    private static final BlockingQueue serialQueue = new LinkedBlockingQueue(10);

    /**
     * Built with the same sizes as parallelExecutor but with its own queue and thread factory.
     */
    public static final Executor serialExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE,MAXIMUM_POOL_SIZE, KEEP_ALIVE, 
    																		TimeUnit.SECONDS, serialQueue, serialThreadFactory);

    public static final Executor threadPerTaskExecutor = new ThreadPerTaskExecutor();

    private static final ResultHandler internalHandler = new  ResultHandler();

    /**
     * Used by execute; volatile, so a change made on any thread is seen by later calls.
     */
    private static volatile Executor defaultExecutor = threadPerTaskExecutor;

    private final WorkerCallable worker;

    final FutureTask future;

    volatile Status status = Status.PENDING;

    final AtomicBoolean taskInvoked = new AtomicBoolean();

    protected void onPreExecute()
    {
    }

    protected abstract Object doInBackground(Object... params);

    protected void onPostExecute(Object result)
    {
    }

    protected void onProgressUpdate(Object... values)
    {
    }

   
   public final boolean isTaskCancelled()
   {
      return future.isCancelled();
   }

    public final boolean cancelTask()
    {
        // Passing false lets a running doInBackground continue. Only the future is marked
        // cancelled, which suppresses onPostExecute and further progress messages.
        return future.cancel(false);
    }

    public final BackgroundTask execute(Object... params)
    {
        return executeOnExecutor(defaultExecutor, params);
    }

    public final BackgroundTask executeAuto(Object... params)
    {
    	// Once the pool's queue has no free slot, the task goes to threadPerTaskExecutor instead.
    	if (poolQueue.remainingCapacity() == 0)
    		return executeOnExecutor(threadPerTaskExecutor, params);
    	else return executeOnExecutor(parallelExecutor, params);
    }

    public final BackgroundTask executeOnExecutor(Executor executor, Object... params)
    {
    	switch (status) {
    	case RUNNING:
    		throw new IllegalStateException("Cannot execute task: the task is already running.");
    	case FINISHED:
    		throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
    	}

        status = Status.RUNNING;
        onPreExecute();

        // The params are stored before submission; submitting to an Executor makes that write
        // visible to the thread that runs the worker.
        worker.params = params;
        executor.execute(future);

        return this;
    }

    protected final void publishProgress(Object... values)
    {
        if (!future.isCancelled())
        	internalHandler.obtainMessage(ON_PROGRESS_UPDATE, new TaskResult(this, values)).sendToTarget();
    }

    void postResultIfNotInvoked(Object result)
    {
        // Posts nothing once taskInvoked has been set.
        if (!taskInvoked.get())
            postResult(result);
    }

    Object postResult(Object result)
    {
    	internalHandler.obtainMessage(ON_POST_EXECUTE, new TaskResult(this, result)).sendToTarget();
        return result;
    }

    void finish(Object result)
    {
        // errors thrown by onPostExecute are ignored
        try {
            // A cancelled task still reaches FINISHED, but without onPostExecute.
            if (!future.isCancelled())
                onPostExecute(result);
        } catch (Throwable e) {
        }
        status = Status.FINISHED;
    }

    public BackgroundTask()
    {
    	// The default worker priority is Process.THREAD_PRIORITY_BACKGROUND.
    	this(Process.THREAD_PRIORITY_BACKGROUND);
    }
    
    public BackgroundTask(final int threadPriority) {
        worker = new TaskWorker(this, threadPriority);
        future = new TaskFuture(this, worker);
    }
    
}
