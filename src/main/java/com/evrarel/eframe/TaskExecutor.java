package com.evrarel.eframe;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 任务处理器（多线程中心）
 *
 */
public final class TaskExecutor {
	private ExecutorService executor;
	
	public TaskExecutor() {
		// The pool has two threads, so at most two submitted tasks run at once and the rest queue.
		executor = Executors.newFixedThreadPool(2);
	}
	
	/**
	 * 递交任务
	 * @param task
	 * @return
	 */
	public final Future submit(Runnable task) {
		return executor.submit(task);
	}
	
	/**
	 * 终结
	 */
	public final void shutdown() {
		ExecutorService pool = executor;

	    try {
	      pool.shutdown(); // Disable new tasks from being submitted
	      // Waits up to 500 ms, then interrupts running tasks and waits another 500 ms. Shutdown
	      // therefore blocks for at most about one second.
	      if (!pool.awaitTermination(500, TimeUnit.MILLISECONDS)) {
	        pool.shutdownNow(); // Cancel currently executing tasks
	        if (!pool.awaitTermination(500, TimeUnit.MILLISECONDS))
	          System.err.println("Pool did not terminate");
	      }
	    } catch (InterruptedException ie) {
	      try {
	        // (Re-)Cancel if current thread also interrupted
	        pool.shutdownNow();
	        // Preserve interrupt status
	        Thread.currentThread().interrupt();
	      } catch (Exception e) {}
	    }
	}
	/**
	 * 使用多线程执行
	 * @param runnable
	 */
	public final void execute(Runnable runnable) {
		// The returned Future is dropped, so an exception thrown by the runnable is not reported
		// to the caller.
		executor.submit(runnable);
	}
}
