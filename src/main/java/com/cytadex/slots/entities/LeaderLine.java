/*
 * A plain value holder: the constructor fixes all three fields, and only getters read them back.
 */
package com.cytadex.slots.entities;

/**
 * One leaderboard row: rank, player name and experience.
 */
public class LeaderLine {
    private int rank;
    private String name;
    private double value;

    /**
     * Stores the arguments as given, so a null name is kept and later returned by getName.
     */
    public LeaderLine(int rank, String name, double value) {
        this.rank = rank;
        this.name = name;
        this.value = value;
    }

    public int getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }
}
