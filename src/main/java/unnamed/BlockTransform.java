package unnamed;

/**
 * One step over a block of bytes, writing its result to out.
 */
interface BlockTransform {
    /**
     * Writes into the caller's out array rather than returning a new one.
     */
    void processBlock(byte[] block, byte[] out);
}
