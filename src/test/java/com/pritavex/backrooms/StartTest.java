package com.pritavex.backrooms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class StartTest {
	@Test
	void loadsEveryLevel() {
		assertEquals(8, TestHost.server().getAllLevels().size());
	}
}
