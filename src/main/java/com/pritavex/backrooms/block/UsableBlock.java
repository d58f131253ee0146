/*
 * Empty marker interface, implemented by both the cabinet and computer blocks.
 */
package com.pritavex.backrooms.block;

public interface UsableBlock {
}
