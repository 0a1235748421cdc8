package com.cydatro.util;

import java.math.BigInteger;

/**
 * Compute the SHA-1 hash of a message.
 *
 */
public final class Sha1 {
	
	
	private static final int K0to19 = 0x5A827999;
	private static final int K20to39 = 0x6ED9EBA1;
	private static final int K40to59 = 0x8F1BBCDC;
	private static final int K60to79 = 0xCA62C1D6;
	
	/**
	 * Compute the SHA-1 of the text.
	 * 
	 * @param m A string for which to compute a SHA-1.
	 * @return The SHA-1 in an array of 5 integers (32 bits).
	 */
	public static int[] hash(String m) {
		// The string is hashed as UTF-8 bytes, so "é" counts as two bytes.
		byte[] mes = Utilities.getUtf8StringBytes(m);
			
		return hash(mes);
	}
	
	
	/**
	 * Compute the SHA-1 of the message.
	 * 
	 * @param m An array of bytes for which to compute a SHA-1.
	 * @return The SHA-1 in an array of 5 integers (32 bits).
	 */
	public static int[] hash(byte[] m) {
		
		// Padding writes into a new array, so the caller's array is not modified.
		byte[] mes = paddedMessage(m);
		
		int[] A = new int[5]; // Array of 5 4-bytes words.
		// H holds the running state and is returned as the result: five 32-bit words, in digest
		// order.
		int[] H = new int[5]; // Array of 5 4-bytes words.
		int[] W = new int[80]; // Array of 80 4-bytes words.
		
		// Batch initialize H to the initial SHA-1 array of 5 4-bytes words.
		for (int i=H.length-1; i>=0; i--) {
			H[i] = INITH[i];
		}
		
		// Compute SHA-1 "successively on each 512-bit chunk" of m.
		int tmp = 0;
		int mark = 0;
		// mark advances 64 bytes per block. The padded length is a multiple of 64, so the loop
		// ends exactly at the end of the array.
		while (hasMoreM512Bits(mark, mes)) {
			mark = getNextM512bits(mes, W, mark);
			compute(W, A, H, tmp);
			// getNextM512bits ORs and shifts into W[0..15], so bits from the previous block would
			// mix in if these words were not cleared.
			clearW(W);
		}
		
		return H;
	}

	
	/**
	 * Processes one 512-bit chunk held in {@code W} and adds the result to {@code H}.
	 */
	private static void compute(int[] W, int[] A, int[] H, int tmp) {
		
		/*
		 *  Alternate message schedule of "W" from word 16 to 79.
		 */ 
		for (int t=16; t<80; t++) {
			// Words 16 to 79 are rebuilt from the first 16 for every block, so only those first 16
			// need clearing.
			W[t] = W[t-3]^W[t-8]^W[t-14]^W[t-16];
			W[t] = s(W[t],1);
		}
		
		/*
		 *  Initialize the working array of (5) variables.
		 */
		A[0] = H[0];
		A[1] = H[1];
		A[2] = H[2];
		A[3] = H[3];
		A[4] = H[4];
		
		
		/*
		 *  Main loop
		 */
		
		for (int t=0; t<20; t++) {
			tmp = s(A[0],5)+f(A[1],A[2],A[3])+A[4]+W[t]+K0to19;
			A[4] = A[3];
			A[3] = A[2];
			A[2] = s(A[1],30);
			A[1] = A[0];
			A[0] = tmp;
		}

		for (int t=20; t<40; t++) {
			tmp = s(A[0],5)+g(A[1],A[2],A[3])+A[4]+W[t]+K20to39;
			A[4] = A[3];
			A[3] = A[2];
			A[2] = s(A[1],30);
			A[1] = A[0];
			A[0] = tmp;
		}

		for (int t=40; t<60; t++) {
			tmp = s(A[0],5)+h(A[1],A[2],A[3])+A[4]+W[t]+K40to59;
			A[4] = A[3];
			A[3] = A[2];
			A[2] = s(A[1],30);
			A[1] = A[0];
			A[0] = tmp;
		}
		
		for (int t=60; t<80; t++) {
			tmp = s(A[0],5)+g(A[1],A[2],A[3])+A[4]+W[t]+K60to79;
			A[4] = A[3];
			A[3] = A[2];
			A[2] = s(A[1],30);
			A[1] = A[0];
			A[0] = tmp;
		}
		
		
		/*
		 * One adds to H the results of the compression function applied to this block.
		 */
		H[0] += A[0];
		H[1] += A[1];
		H[2] += A[2];
		H[3] += A[3];
		H[4] += A[4];

	}
	
	
	/**
	 * Zero the 16 first 4-bytes words of this array.
	 */
	private static void clearW(int[] W) {
		for(int i=0; i<16; i++) {
			W[i] = 0;
		}
	}
	
	
	/**
	 * Retrieves the next 16 words measuring 4 bytes each of the message to be included 
	 * into the array 'W' for use by compute method.
	 * 
	 * @param mes array of bytes corresponding to the message to be identified.
	 * @param mark index of the first byte to read.
	 * @return index of the next byte in the message after this read.
	 */
	private static int getNextM512bits(byte[] mes, int[] W, int mark) {

		for (int i=0; i<16; i++) {
			
			for (int j=0; j<3; j++) {
				// Each word is read big-endian: bytes 0x01, 0x02, 0x03, 0x04 give 0x01020304. Only
				// the first three bytes are followed by a shift.
				W[i] |= mes[mark++] & 0xff;
				W[i] <<= 8;
			}
			W[i] |= mes[mark++] & 0xff;
		}
		
		return mark;
	}
	
	
	/**
	 * 
	 * @param mark index of the next byte to be extracted.
	 * @param mes array of bytes corresponding to the message to be identified.
	 * @return true if there are more message bytes and false otherwise.
	 */
	private static boolean hasMoreM512Bits(int mark, byte[] mes) {
		
		if (mark >= mes.length)
			return false;
		
		return true;
	}
	
	
	/**
	 * Pad the message with what it needs to do it a multiple of 64 bytes (512 bits).
	 * 
	 * @param mes array of bytes corresponding to the message to be identified.
	 * @return A padded array of bytes.
	 */
	private static byte[] paddedMessage(byte[] mes) {
		byte[] paddedMes = new byte[paddedSize(mes)];
		
		System.arraycopy(mes, 0, paddedMes, 0, mes.length);

		// The 0x80 marker sits right after the last message byte. paddedSize always leaves room
		// for it.
		paddedMes[mes.length] = (byte) 0x80;

		int k = mes.length+1;
		while (k < paddedMes.length) { 
			paddedMes[k++] = 0x00;
		}
		
		/*
		 * Append the message length in bits at the end.
		 */
		long size = mes.length * 8L ;
		BigInteger b = BigInteger.valueOf(size);
		// toByteArray gives the length in bits as minimal big-endian bytes, placed at the very end
		// with zeros before it. E.g. 3 bytes give 24, stored as 0x18 in the last byte.
		byte[] s = b.toByteArray();
		
		// k equals paddedMes.length at this point.
		k -= s.length;
		for (byte element : s) {
			paddedMes[k++] = element; 
		}
		
		return paddedMes;
	}
	
	
	/**
	 * Compute the number of bytes of the padded message.
	 * 
	 * @return Number of bytes of the padded message.
	 */
	private static int paddedSize(byte[] mes) {
		int l = mes.length;
		int n = l / 64;
		n++;
		int s = n * 64;
		int r =	s - l ;
		// At least 9 free bytes are needed: one for the marker and eight for the length. E.g. 55
		// bytes give 64, 56 bytes give 128, and 0 bytes give 64.
		if (r <= 8) {
			n++;
		}
		
		return n * 64;
	}
	
	/**
	 * SHA-1 formula function.
	 */
	private static int f(int b, int c, int d) {
		return (b&c) | (~b&d);
	}
	
	
	/**
	 * SHA-1 formula function.
	 */
	private static int g(int b, int c, int d) {
		return b^c^d;
	}
	
	
	/**
	 * SHA-1 formula function.
	 */
	private static int h(int b, int c, int d) {
		return (b&c) | (b&d) | (c&d);
	}
	
	
	/**
	 * Rotates the word to the left; the bits shifted out come back at the end of the word.
	 * 
	 * @return x rotated n bits to the left.
	 */
	private static int s(int x, int n) {
		// Only the shifts 1, 5 and 30 are used here, so both shifts stay within 1 to 31.
		int a = x<<n;
		int b = x>>>(32-n);
		
		return a|b;
	}
	
	
	/**
	 * SHA-1 "Initialize H" step.
	 */
	private static final int INITH[] = { 
		0x67452301, 0xEFCDAB89, 0x98BADCFE, 0x10325476, 0xC3D2E1F0
	};
}
