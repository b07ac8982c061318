package com.garlevel.niplj.codec.tif6;

import java.util.Arrays;

/**
 * The CCITT T.4 code tables FaxComp and FaxDecomp use.
 * <p>GCodeTab_*Code / *CodeLength: the modified Huffman codes (right aligned) and their bit
 * lengths; index 0-63 holds the terminating codes of runs 0-63, index 64-103 the make-up codes
 * of runs 64, 128 ... 2560 (63 + run / 64).
 * <p>GRefTableWhite / GRefTableBlack: for each byte the number of its leading 1 (white) or
 * 0 (black) bits, from the high bit.
 * <p>GTabWhite / GTabBlack: the decoding trees of the codes. A node takes four entries at
 * index start / 2 (start counts bytes, 8 a node): the next nodes for bit 0 and bit 1, then the
 * run lengths for bit 0 and bit 1. A negative next node marks a leaf, whose run length is -1
 * for a bit pattern no code starts with.
 */
final class Tif6Tables
{
	static final int[] GCodeTab_WhiteCode =
	{
		53, 7, 7, 8, 11, 12, 14, 15, 19, 20, 7, 8, 8,
		3, 52, 53, 42, 43, 39, 12, 8, 23, 3, 4, 40, 43,
		19, 36, 24, 2, 3, 26, 27, 18, 19, 20, 21, 22, 23,
		40, 41, 42, 43, 44, 45, 4, 5, 10, 11, 82, 83, 84,
		85, 36, 37, 88, 89, 90, 91, 74, 75, 50, 51, 52, 27,
		18, 23, 55, 54, 55, 100, 101, 104, 103, 204, 205, 210, 211,
		212, 213, 214, 215, 216, 217, 218, 219, 152, 153, 154, 24, 155,
		8, 12, 13, 18, 19, 20, 21, 22, 23, 28, 29, 30, 31
	};
	static final int[] GCodeTab_WhiteCodeLength =
	{
		8, 6, 4, 4, 4, 4, 4, 4, 5, 5, 5, 5, 6,
		6, 6, 6, 6, 6, 7, 7, 7, 7, 7, 7, 7, 7,
		7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8,
		8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8,
		8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 5,
		5, 6, 7, 8, 8, 8, 8, 8, 8, 9, 9, 9, 9,
		9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 6, 9,
		11, 11, 11, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12
	};
	static final int[] GCodeTab_BlackCode =
	{
		55, 2, 3, 2, 3, 3, 2, 3, 5, 4, 4, 5, 7,
		4, 7, 24, 23, 24, 8, 103, 104, 108, 55, 40, 23, 24,
		202, 203, 204, 205, 104, 105, 106, 107, 210, 211, 212, 213, 214,
		215, 108, 109, 218, 219, 84, 85, 86, 87, 100, 101, 82, 83,
		36, 55, 56, 39, 40, 88, 89, 43, 44, 90, 102, 103, 15,
		200, 201, 91, 51, 52, 53, 108, 109, 74, 75, 76, 77, 114,
		115, 116, 117, 118, 119, 82, 83, 84, 85, 90, 91, 100, 101,
		8, 12, 13, 18, 19, 20, 21, 22, 23, 28, 29, 30, 31
	};
	static final int[] GCodeTab_BlackCodeLength =
	{
		10, 3, 2, 2, 3, 4, 4, 5, 6, 6, 7, 7, 7,
		8, 8, 9, 10, 10, 10, 11, 11, 11, 11, 11, 11, 11,
		12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12,
		12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12,
		12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 10,
		12, 12, 12, 12, 12, 12, 13, 13, 13, 13, 13, 13, 13,
		13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13,
		11, 11, 11, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12
	};
	static final int[] GRefTableWhite = new int[256];
	static final int[] GRefTableBlack = new int[256];
	static final short[] GTabWhite = decodeTree(GCodeTab_WhiteCode, GCodeTab_WhiteCodeLength);
	static final short[] GTabBlack = decodeTree(GCodeTab_BlackCode, GCodeTab_BlackCodeLength);

	static
	{
		for (int b = 0; b < 256; b++)
		{
			int ones = 0, zeros = 0;
			while (ones < 8 && (b & (0x80 >> ones)) != 0)
				ones++;
			while (zeros < 8 && (b & (0x80 >> zeros)) == 0)
				zeros++;
			GRefTableWhite[b] = ones;
			GRefTableBlack[b] = zeros;
		}
	}

	private Tif6Tables()
	{
	}

	private static short[] decodeTree(int[] code, int[] length)
	{
		short[] tree = new short[4 * 512];
		int nodes = 1;
		Arrays.fill(tree, (short) -1);
		for (int i = 0; i < code.length; i++)
		{
			int node = 0;
			for (int bit = length[i] - 1; bit > 0; bit--)
			{
				int b = (code[i] >> bit) & 1;
				if (tree[4 * node + b] < 0)
					tree[4 * node + b] = (short) (8 * nodes++);
				node = tree[4 * node + b] / 8;
			}
			tree[4 * node + 2 + (code[i] & 1)] = (short) (i < 64 ? i : (i - 63) * 64);
		}
		return Arrays.copyOf(tree, 4 * nodes);
	}
}
