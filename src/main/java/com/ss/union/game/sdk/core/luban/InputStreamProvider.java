package com.ss.union.game.sdk.core.luban;

import java.io.IOException;
import java.io.InputStream;

/**
 * Gives the image to compress: each open() call returns a fresh stream from its start.
 */
interface InputStreamProvider {
    /**
     * Each call must start again from the first byte, so a stream that has been read cannot be
     * handed out again.
     */
    InputStream open() throws IOException;
}
