package com.pritatec.sdk;

// The order counts: the game's ad answers are dispatched by ordinal (0, 2 success; 3 error).
public enum AdResult {
	UNDEFINED, OPEN, CLOSE, ERROR
}
