package com.cydatro.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * allResources holds every resource the pool owns, and availableResources only the idle ones. max
 * is the target size, and resources above it are dropped as they come back.
 */
public class ResourcePool<E> {

    private static final int POLL_PERIOD_IN_SECOND = 1;

    private LinkedBlockingQueue<E> availableResources;
    private ArrayList<E> allResources;
    private int max = 0;
    private AtomicBoolean isShutdown = new AtomicBoolean(false);
    private ReentrantLock reconfigurationLock = new ReentrantLock();

    private final IShutdownListener listener;
    private final IResourcePoolManager<E> manager;

    public ResourcePool(IShutdownListener shutdownListener, IResourcePoolManager<E> manager) {
        this.listener = shutdownListener;
        this.manager = manager;
        availableResources = new LinkedBlockingQueue<E>();
        allResources = new ArrayList<E>();
    }

    /**
     * Add a resource (Connection or OutputStream or whatever)
     */
    public void addResource(E resource) {
        if (resource == null) {
            throw new IllegalArgumentException();
        }
        checkShutdown();
        reconfigurationLock.lock();
        try {
            allResources.add(resource);
            max++;
            availableResources.add(resource);
        } finally {
            reconfigurationLock.unlock();
        }
    }

    /**
     * Release a resource
     */
    public void releaseResource(E resource) {
        if (resource == null) {
            throw new IllegalArgumentException();
        }
        // A resource released twice would otherwise sit in the idle queue twice.
        Assert.assertTrue(!availableResources.contains(resource), "Resource already in pool");
        // The unlocked check keeps the common path off the lock. It is repeated under the lock
        // because another release may already have brought the pool down to max.
        if (max < allResources.size()) {
            reconfigurationLock.lock();
            try {
                if (max < allResources.size()) {
                    allResources.remove(resource);
                    if (manager != null) {
                        manager.remove(resource);
                    }
                    return;
                }
            } finally {
                reconfigurationLock.unlock();
            }
        }
        availableResources.add(resource);
    }

    /**
     * Gets a resource waiting if necessary; notifies the shutdown listener if the pool has been shutdown
     *
     * @return The resource
     */
    public E getAvailableResource() {
        checkShutdown();
        try {
            E worker;
            while (true) {
                // The timeout makes a shutdown noticed within a second even if nothing is
                // released. checkShutdown only notifies the listener, so when the listener
                // returns, the wait goes on.
                worker = availableResources.poll(POLL_PERIOD_IN_SECOND, TimeUnit.SECONDS);
                checkShutdown();
                if (worker != null) {
                    return worker;
                }
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored, and callers receive null.
            Thread.currentThread().interrupt();
            checkShutdown();
            return null;
        }
    }

    /**
     * Resize the pool to the desired number of resources.
     *
     * @param resourceCount The number of destination in the pool
     */
    public void setResourceCount(int resourceCount) {

        reconfigurationLock.lock();
        try {
            // The lock is reentrant, so addResource can take it again here. addResource also
            // raises max, which the next line overwrites. Without a manager, growing only raises
            // max.
            if ((max < resourceCount) && (manager != null)) {
                for (int i = max; i < resourceCount; i++) {
                    addResource(manager.create());
                }
            }
            max = resourceCount;
            // Only idle resources are removed here. Busy ones leave in releaseResource once they
            // are returned.
            while (max < allResources.size()) {
                E worker = availableResources.poll();
                if (worker == null) {
                    break;
                }
                allResources.remove(worker);
                if (manager != null) {
                    manager.remove(worker);
                }
            }
        } finally {
            reconfigurationLock.unlock();
        }
    }

    /**
     * @return the shutdown checked list of all the resources
     */
    public List<E> getAllResources() {
        checkShutdown();
        // This returns the pool's own list, not a copy.
        return allResources;
    }

    /**
     * @return the non shutdown checked of all the resources
     */
    public List<E> getAllResourcesWithoutCheck() {
        return allResources;
    }

    public int getAvailableResourceCount() {
        return availableResources.size();
    }

    /**
     * @return get the size of thes allResources list
     */
    public int getTotalResourceCount() {
        return allResources.size();
    }

    /**
     * @return indicate if the pool is closing or closed
     */
    public boolean isShutdown() {
        return isShutdown.get();
    }

    /**
     * Put the pool in shutting down state.
     */
    public void shutdown() {
        isShutdown.set(true);
    }

    private void checkShutdown() {
        if ((isShutdown.get()) && (listener != null)) {
            listener.isShutdown();
        }
    }
    public interface IResourcePoolManager<E> {
        public E create();
        public void remove(E resource);
    }
}
