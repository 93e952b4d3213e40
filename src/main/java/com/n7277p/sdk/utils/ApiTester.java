/*
 * Probes a list of domains in parallel and reports the first one whose test endpoint answers with
 * success. Each domain gets its own task on a cached thread pool. The tasks share an
 * AtomicBoolean, so only the first successful task reports through the callback and cancels the
 * rest. One extra watcher task waits on every future, reports failure if none succeeded, and then
 * shuts the pool down. Apart from the empty-list error, the callback runs on a pool thread rather
 * than the caller's.
 */
package com.n7277p.sdk.utils;

import com.n7277p.sdk.open.N7277Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ApiTester {

    /**
     * Connect timeout and read timeout in milliseconds, each applied separately to every probe.
     */
    private static final int TIMEOUT = 10000;

    /**
     * 取消所有任务
     */
    private static void cancelAllFutures(List<Future<?>> futures) {
        for (Future<?> future : futures) {
            // Skips null entries and finished tasks; cancel(true) also interrupts probes that are
            // already running.
            if (future != null && !future.isDone()) {
                future.cancel(true);
            }
        }
    }

    private static String testApi(String domain) throws IOException {
        String url = "https://api." + domain + "/api/test";
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);

            int code = conn.getResponseCode();
            StringBuilder sb = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    code == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            }

            if (code == HttpURLConnection.HTTP_OK && sb.toString().contains("success")) {
                return domain;
            }
            return null;
        } finally {
            conn.disconnect();
        }
    }

    public interface ApiTestCallback {
        void onFinish(String domain, Exception e);
    }

    /**
     * 开始测试api是否可以连接成功
     */
    public static void testApis(List<String> domains, ApiTestCallback callback) {
        if (domains == null || domains.isEmpty()) {
            callback.onFinish(null, new IllegalArgumentException("域名列表不能为空"));
            return;
        }

        // A cached pool gives every probe its own thread, so all domains are tried at the same
        // time.
        ExecutorService executor = Executors.newCachedThreadPool();
        AtomicBoolean isSuccess = new AtomicBoolean(false);
        List<Future<?>> futures = new CopyOnWriteArrayList<>();

        // 启动所有测试任务
        for (String domain : domains) {
            Future<?> future = executor.submit(() -> {
                // A task that starts after another domain has already succeeded returns at once
                // without a network call.
                if (isSuccess.get()) return; // 已有结果时跳过
                try {
                    String result = testApi(domain);
                    // compareAndSet lets exactly one successful task report. A later success
                    // elsewhere finds the flag already set and stays silent.
                    if (result != null && isSuccess.compareAndSet(false, true)) {
                        // 首次成功，取消所有任务
                        cancelAllFutures(futures);
                        N7277Log.dLog("ApiTester" ,"Success Api"+result);
                        callback.onFinish(result, null);
                    }
                } catch (Exception ignore) { }
            });
            futures.add(future);
        }

        // 后台线程等待所有任务完成
        executor.submit(() -> {
            // 显式等待所有任务
            for (Future<?> future : futures) {
                try {
                    // Waits for each probe in list order. Cancelled or failed probes are ignored
                    // so that the loop goes on to the final check.
                    if (!future.isDone()) {
                        future.get();
                    }
                } catch (InterruptedException | ExecutionException | CancellationException ignore) { }
            }

            // 所有任务完成后检查是否成功
            if (!isSuccess.get()) {
                // Reached without a success only when no probe returned its domain, so the caller
                // gets either one result or this one failure.
                callback.onFinish(null, new Exception("All Failed"));
            }

            // 关闭线程池
            executor.shutdown();
            try {
                // Calls shutdownNow if the pool has not terminated within five seconds or if the
                // wait is interrupted.
                if (!executor.awaitTermination(5, TimeUnit.SECONDS)) {
                    executor.shutdownNow();
                }
            } catch (InterruptedException e) {
                executor.shutdownNow();
            }
        });
    }
}
