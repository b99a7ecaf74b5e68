/*
 * Process-wide singleton that hands Task objects to a PriorityThreadPoolExecutor built with three
 * core threads, up to five threads, a 30-second keep-alive and a PriorityBlockingQueue.
 */
package com.sohu.auto.sohuauto.modules.searchcar.threadpool;


import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class ThreadPool {

	private final int CORE_SIZE = 3;
	private final int MAX_SIZE = 5;
	private final long KEEP_ALIVE_TIME = 30 * 1000;
	private final int WORK_QUEUE_SIZE = 5;

	private static ThreadPool instance;
	private PriorityThreadPoolExecutor mExecutor;

	private ThreadPool() {
		this.mExecutor = new PriorityThreadPoolExecutor(CORE_SIZE, MAX_SIZE, KEEP_ALIVE_TIME, TimeUnit.MILLISECONDS,
				new PriorityBlockingQueue<>(WORK_QUEUE_SIZE));
	}

	public static ThreadPool getInstance() {
		// The whole check-and-create runs under the class lock, so concurrent first callers all
		// get one instance.
		synchronized (ThreadPool.class) {
			if (instance == null) {
				synchronized (ThreadPool.class) {
					instance = new ThreadPool();
				}
			}
		}
		return instance;
	}

	public void addTask(Task task) {
		mExecutor.submit(task);
	}
}
