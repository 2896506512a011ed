package com.cytadex.slots.entities;

public enum GameLines {
    LINE_1(0, "1l", "1line", "line1",44 ,315, 946, 315, 68, 340),
    LINE_2(1, "2l", "2line", "line2",41 ,189, 942 ,189, 68, 204),
    LINE_3(2, "3l", "3line", "line3",40 ,455, 942 ,455, 68, 475),
    LINE_4(3, "4l", "4line", "line4",41 ,152, 942, 152, 68, 169),
    LINE_5(4, "5l", "5line", "line5",37 ,503, 942 ,503, 68, 166),
    LINE_6(5, "6l", "6line", "line6",40 ,266, 942, 266, 68, 286),
    LINE_7(6, "7l", "7line", "line7",45 ,363, 948, 363, 68, 168),
    LINE_8(7, "8l", "8line", "line8",41 ,413, 943, 223, 68, 240),
    LINE_9(8, "9l", "9line", "line9",46 ,227, 944, 412, 68, 240),
    LINE_10(9, "10l", "10line", "line10",41 ,545, 942, 116, 68, 132),
    LINE_11(10, "11l", "11line", "line11",47 ,115, 943, 541, 68, 131);

    /**
     * The number is one less than the suffix in the constant's name, and it equals the ordinal.
     */
    private int number; //index from 0
    private String lineName;
    private String shelName;
    private String boxFileName;
    private int leftShellX;
    private int leftShellY;
    private int rightShellX;
    private int rightShellY;
    private int lineX;
    private int lineY;

    /**
     * The second argument is the shell name and the third is the line name, the reverse of the
     * field order. For LINE_1, "1l" is the shell name and "1line" is the line name.
     */
    private GameLines(int number, String shelName, String lineName, String boxFileName, int leX, int leY, int rightX,
                      int rightY, int lineX, int lineY) {
        this.number = number;
        this.shelName = shelName;
        this.lineName = lineName;
        this.boxFileName = boxFileName;
        this.leftShellX = leX;
        this.leftShellY = leY;
        this.rightShellX = rightX;
        this.rightShellY = rightY;
        this.lineX = lineX;
        this.lineY = lineY;
    }

    public String getLineName() {
        return lineName;
    }

    public String getBoxFileName() {
        return boxFileName;
    }

    public String getShelName() {return  shelName;}

    public int getLeftShellX() {
        return leftShellX;
    }

    public int getLeftShellY() {
        return leftShellY;
    }

    /**
     * lineX is 68 for every line, so line images differ only in lineY.
     */
    public int getLineX() {
        return lineX;
    }

    public int getLineY() {
        return lineY;
    }

    public int getRightShellX() {
        return rightShellX;
    }

    public int getRightShellY() {
        return rightShellY;
    }
}
