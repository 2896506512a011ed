/*
 * Scores a 3-row by 5-reel grid of symbol ids against pay tables indexed as [symbol][count - 1].
 * GetLine copies one of eleven paylines out of the grid into a five-cell array, and CheckLine5 or
 * CheckLineWild5 then scores that array from the left. CheckScatters and CheckScattersLine score
 * one scatter symbol over the whole grid. GetWheels parses a comma-separated string into a Spin.
 */
package com.cytadex.slots.utils;

import com.cytadex.slots.entities.Spin;

import java.util.HashMap;

public class SlotUtil {

	public static HashMap LineToPointsLine = new HashMap();

	/**
	 *
	 * @param rv Matrix of 15 elements
	 * @param lNum Line number 0 - 10
	 * @param line [1,2,3 ...]
	 */
	public static void GetLine(int lNum, int[][] rv, int[] line) {
		// Преобразуем
		switch (lNum)
		{
			case 0: // Средняя
			{
				for (int i = 0; i < 5; i++)
				{
					line[i] = rv[1][i];
				}
			}
			break;

			case 1: // Верхняя
			{
				for (int i = 0; i < 5; i++)
				{
					line[i] = rv[0][i];
				}
			}
			break;

			case 2: // Нижняя
			{
				for (int i = 0; i < 5; i++)
				{
					line[i] = rv[2][i];
				}
			}
			break;

			case 3: // V
			{
				line[0] = rv[0][0];
				line[1] = rv[1][1];
				line[2] = rv[2][2];
				line[3] = rv[1][3];
				line[4] = rv[0][4];
			}
			break;

			case 4: // ^
			{
				line[0] = rv[2][0];
				line[1] = rv[1][1];
				line[2] = rv[0][2];
				line[3] = rv[1][3];
				line[4] = rv[2][4];
			}
			break;

			case 5: // Снизу +1
			{
				line[0] = rv[1][0];
				line[1] = rv[2][1];
				line[2] = rv[2][2];
				line[3] = rv[2][3];
				line[4] = rv[1][4];
			}
			break;

			case 6: // Сверху + 1
			{
				line[0] = rv[1][0];
				line[1] = rv[0][1];
				line[2] = rv[0][2];
				line[3] = rv[0][3];
				line[4] = rv[1][4];
			}
			break;

			case 7: // Слева + 1
			{
				line[0] = rv[2][0];
				line[1] = rv[2][1];
				line[2] = rv[1][2];
				line[3] = rv[0][3];
				line[4] = rv[0][4];
			}
			break;

			case 8: //  + 1
			{
				line[0] = rv[0][0];
				line[1] = rv[0][1];
				line[2] = rv[1][2];
				line[3] = rv[2][3];
				line[4] = rv[2][4];
			}
			break;

			case 9: // L
			{
				line[0] = rv[2][0];
				line[1] = rv[1][1];
				line[2] = rv[1][2];
				line[3] = rv[1][3];
				line[4] = rv[0][4];
			}
			break;

			case 10: // |-
			{
				line[0] = rv[0][0];
				line[1] = rv[1][1];
				line[2] = rv[1][2];
				line[3] = rv[1][3];
				line[4] = rv[2][4];
			}
			break;
		}
	}

	/**
	 * Symbol 0 is wild. The run of leading wilds and the run of the first other symbol, with wilds
	 * counted in, are priced separately, and the higher one wins, with ties going to the wilds.
	 * For [0,0,3,3,5], wildLen is 1 and combLen is 3, so pay[0][1] is compared with pay[3][3]
	 * times the wild multiplier.
	 */
	public static int[] CheckLineWild5(int[] line, int m_nNumSymbols, int m_nNumScatters, int m_nScatter, int[][] m_cPayTable, int m_nWildMultiply)
	{
		int[] res = new int[3];

		int wildLen = -1;

		int combSym = -1;
		int combLen = -1; // 0..4

		int wildKeff = -1;
		int combKeff = -1;

		boolean wildIn = false;


		// A line that starts on the scatter returns {0,0,0} and pays nothing.
		if ((line[0] == m_nScatter) && (m_nNumScatters != 0))
		{
			return res;
		}

		for(int i =0; i < 5; i++)
		{
			if (line[i] == 0)
			{
				wildLen++;
			}
			else
			{
				break;
			}
		}

		for(int i = 0; i < 5; i++)
		{
			if (line[i] != 0)
			{
				combSym = line[i];
				break;
			}
		}

		for(int i = 0; i < 5; i++)
		{
			if ((line[i] == combSym) || (line[i] == 0))
			{
				combLen++;

				if (line[i] == 0)
				{
					wildIn = true;
				}
			}
			else
			{
				break;
			}
		}


		if (wildLen != -1)
		{
			wildKeff = m_cPayTable[0][wildLen];
		}

		if (combSym != -1)
		{
			combKeff = m_cPayTable[combSym][combLen];
		}

		if (wildIn)
		{
			// Умножаем на коэффициент умножения
			combKeff *= m_nWildMultiply;
		}

		// Ids from m_nNumSymbols - m_nNumScatters upward are scatters, so with 10 symbols and 1
		// scatter, id 9 pays nothing on a line.
		if (combSym >= m_nNumSymbols - m_nNumScatters)
		{
			// Скаттеры не выплачиваются
			combKeff = 0;
		}

		if (wildKeff >= combKeff)
		{
			res[0] = 0;
			res[1] = wildLen;
			res[2] = wildKeff;
		}
		else
		{
			res[0] = combSym;
			res[1] = combLen;
			res[2] = combKeff;
		}

		if (res[2] < 0) res[2] = 0;

		return res;
	}

	/**
	 * There are no wilds here, and only the run of line[0] from the left counts, so [4,4,4,2,4]
	 * pays pay[4][2].
	 */
	public static int[] CheckLine5(int[] line, int m_nScatter, int m_nNumScatters, int[][] m_cPayTable)
	{
		int[] res = new int[3];

		int combSym = -1;
		int combLen = -1; // 0..4

		int combKeff = -1;

		if ((line[0] == m_nScatter) && (m_nNumScatters != 0))
		{
			return res;
		}

		combSym = line[0];

		for(int i = 0; i < 5; i++)
		{
			if (line[i] == combSym)
			{
				combLen++;
			}
			else
			{
				break;
			}
		}

		combKeff = m_cPayTable[combSym][combLen];

		res[0] = combSym;
		res[1] = combLen;
		res[2] = combKeff;

		return res;
	}

	/**
	 * Counts scatters anywhere in the grid. Three scatters pay pay[scatter][2] and none pays 0, so
	 * the row needs an entry for each count up to 15.
	 */
	public static int CheckScatters(int[][] wh,int scatter,int[][] m_cPayTable)
	{
		int result = -1;

		for(int i = 0; i < 3; i++)
		{
			for(int j = 0; j < 5; j++)
			{
				if (wh[i][j] == scatter)
				{
					result++;
				}
			}
		}

		if (result == -1)
			return 0;

		return m_cPayTable[scatter][result];
	}

	/**
	 * Counts reels from the left that hold at least one scatter and stops at the first reel
	 * without one. Scatters on reels 0, 1 and 3 give a run of two, which pays pay[scatter][1].
	 */
	public static int CheckScattersLine(int[][] wh,int scatter,int[][] m_cPayTable)
	{
		int result = -1;
		int scl = 0;

		for(int i = 0; i < 5; i++)
		{
			scl = 0;

			for(int j = 0; j < 3; j++)
			{
				if (wh[j][i] == scatter)
				{
					scl++;
				}
			}

			if(scl == 0) break;

			result++;

		}

		if (result == -1)
			return 0;

		return m_cPayTable[scatter][result];
	}

	/**
	 * All fields but the last three become symbol ids. The third-last and second-last fields
	 * become the two doubles, and the last field is not read. With fewer than three fields, the
	 * array size turns negative and the call throws.
	 */
	public static Spin GetWheels(String wheels){
		Spin spin = null;
		String[] symbols = wheels.split(",");
		if(symbols.length > 0) {
			int[] result = new int[symbols.length - 3];
			int i;
			for(i = 0;i < symbols.length-3;i++){
				result[i] = Integer.parseInt(symbols[i]);
			}
			spin = new Spin(result, Double.parseDouble(symbols[i]), Double.parseDouble(symbols[i + 1]));
		}
		return spin;
	}
}
