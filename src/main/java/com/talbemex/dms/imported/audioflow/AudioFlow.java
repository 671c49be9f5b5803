/*
 * Passes a pool of audio buffers between a producer and a consumer through two shared queues. The
 * ready queue holds free buffers for the producer, and the waiting queue holds filled buffers for
 * the consumer. The producer takes from ready without blocking and adds to waiting. The consumer
 * blocks on waiting and later hands buffers back to ready.
 */
package com.talbemex.dms.imported.audioflow;

import java.util.concurrent.LinkedBlockingQueue;

public class AudioFlow {

    public class Producer {
        public AudioBufferBase getBuffer() {
            // Returns null at once if no free buffer is available.
            return ready.poll();
        }

        public void putBuffer(AudioBufferBase ab) {
            waiting.add(ab);
        }
    }

    public class Consumer {
        public AudioBufferBase dequeueBuffer() throws InterruptedException {
            // Blocks until the producer adds a buffer.
            return waiting.take();
        }

        public void returnBuffer(AudioBufferBase ab) {
            ready.add(ab);
        }

        public AudioBufferBase peek() throws InterruptedException {
            // Returns null without blocking when nothing is waiting.
            return waiting.peek();
        }

    }

    private Producer producer;
    private Consumer consumer;

    private int numBuffers;
    private LinkedBlockingQueue<AudioBufferBase> ready;
    private LinkedBlockingQueue<AudioBufferBase> waiting;

    public AudioFlow(int nBuffers, AudioBufferFactory factory) {
        producer = new Producer();
        consumer = new Consumer();

        numBuffers = nBuffers;

        ready = new LinkedBlockingQueue<>();
        for (int i = 0; i < numBuffers; i++) {
            ready.add(factory.newInstance());
        }

        waiting = new LinkedBlockingQueue<>();
    }

    public Producer getProducerInterface() {
        return producer;
    }

    public Consumer getConsumerInterface() {
        return consumer;
    }

    public void flush() {
        // Moves queued buffers back to ready, so their pending contents are never consumed.
        waiting.drainTo(ready);
    }

    public int getNumReadyBuffers() {
        return ready.size();
    }

    public int getNumWaitingBuffers() {
        return waiting.size();
    }

    public int getNumBuffers() {
        return numBuffers;
    }

}
